// Stand-in for PolyScope's folders: the programs folder is the system property polyscope.programs, else ./programs.
package com.ur.disk;

import java.io.File;

public class Directories {
	public static File programs() {
		return new File(System.getProperty("polyscope.programs", "programs"));
	}
}
