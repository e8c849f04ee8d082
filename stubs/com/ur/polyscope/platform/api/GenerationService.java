// Stand-in for PolyScope's GenerationService: the generations of the software.
package com.ur.polyscope.platform.api;

public interface GenerationService {
	enum Generation {
		G3, G5
	}
}
