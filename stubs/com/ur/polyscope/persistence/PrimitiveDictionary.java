// Stand-in for PolyScope's PrimitiveDictionary: string values read as strings, booleans and integers.
package com.ur.polyscope.persistence;

import java.util.HashMap;
import java.util.Map;

public class PrimitiveDictionary {
	private final Map<String, String> values = new HashMap<>();

	public void set(String key, Object value) {
		values.put(key, String.valueOf(value));
	}

	public String getString(String key) {
		return values.get(key);
	}

	public String getString(String key, String defaultValue) {
		return values.getOrDefault(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : defaultValue;
	}

	public int getInteger(String key, int defaultValue) {
		return values.containsKey(key) ? Integer.parseInt(values.get(key)) : defaultValue;
	}
}
