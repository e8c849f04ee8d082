// Stand-in for PolyScope's old options format: named sections of string values.
package com.ur.polyscope.persistence;

import java.util.HashMap;
import java.util.Map;

public class Options {
	private final Map<String, OptionsSection> sections = new HashMap<>();

	public OptionsSection getSection(String name) {
		return sections.computeIfAbsent(name, key -> new OptionsSection());
	}
}
