// Stand-in for PolyScope's EqualsUtil.
package com.ur.lang;

import java.util.Objects;

public class EqualsUtil {
	public static boolean equals(Object first, Object second) {
		return Objects.equals(first, second);
	}

	public static boolean equalsOneOf(Object value, Object... candidates) {
		for (Object each : candidates) {
			if (equals(value, each)) {
				return true;
			}
		}
		return false;
	}
}
