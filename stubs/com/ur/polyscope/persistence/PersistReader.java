// Stand-in for PolyScope's PersistReader: one component's attributes, read from the installation file.
package com.ur.polyscope.persistence;

import java.util.Properties;

public class PersistReader {
	private final Properties attributes;

	public PersistReader(Properties attributes) {
		this.attributes = attributes;
	}

	public String getStringAttribute(String name) {
		return attributes.getProperty(name);
	}

	public boolean getBooleanAttribute(String name) {
		return Boolean.parseBoolean(attributes.getProperty(name));
	}

	public boolean hasOneOfAttributes(String... names) {
		for (String each : names) {
			if (attributes.containsKey(each)) {
				return true;
			}
		}
		return false;
	}
}
