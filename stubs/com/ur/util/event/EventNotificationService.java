// Stand-in for PolyScope's event service: listeners by owner and type; the host notifies them over a copy.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;

public class EventNotificationService {
	private static final List<Object[]> registrations = new ArrayList<>();

	public static synchronized <T> void register(Object owner, Class<T> type, T listener) {
		registrations.add(new Object[] {owner, type, listener});
	}

	public static synchronized void unregister(Object owner, Class<?> type) {
		registrations.removeIf(each -> each[0] == owner && each[1] == type);
	}

	public static synchronized <T> List<T> getListeners(Class<T> type) {
		List<T> listeners = new ArrayList<>();
		for (Object[] each : registrations) {
			if (each[1] == type) {
				listeners.add(type.cast(each[2]));
			}
		}
		return listeners;
	}

	public static synchronized void reset() {
		registrations.clear();
	}
}
