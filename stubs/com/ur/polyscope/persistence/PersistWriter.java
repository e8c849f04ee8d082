// Stand-in for PolyScope's PersistWriter: one component's attributes, written to the installation file.
package com.ur.polyscope.persistence;

import java.util.Properties;

public class PersistWriter {
	private final Properties attributes;

	public PersistWriter(Properties attributes) {
		this.attributes = attributes;
	}

	public void addAttribute(String name, Object value) {
		attributes.setProperty(name, String.valueOf(value));
	}
}
