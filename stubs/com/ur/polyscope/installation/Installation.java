// Stand-in for PolyScope's installation: its components by type.
package com.ur.polyscope.installation;

import java.util.HashMap;
import java.util.Map;

public class Installation {
	private final Map<Class<?>, InstallationComponent> components = new HashMap<>();

	public void add(InstallationComponent component) {
		components.put(component.getType(), component);
	}

	public <T> T getComponent(Class<T> type) {
		return type.cast(components.get(type));
	}
}
