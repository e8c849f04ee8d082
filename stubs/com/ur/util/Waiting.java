// Stand-in for PolyScope's Waiting: pauses, and polls until a condition holds or the time is up.
package com.ur.util;

import java.util.concurrent.TimeUnit;

public class Waiting {
	public interface ItHappens {
		boolean itHappened();
	}

	public static void pause(long time, TimeUnit unit) {
		try {
			unit.sleep(time);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static boolean until(ItHappens condition, long time, TimeUnit unit) {
		long end = System.nanoTime() + unit.toNanos(time);
		while (!condition.itHappened()) {
			if (System.nanoTime() - end > 0) {
				return false;
			}
			pause(10, TimeUnit.MILLISECONDS);
		}
		return true;
	}
}
