// Stand-in for PolyScope's FileUtils.
package com.ur.util.persist;

import java.io.File;

public class FileUtils {
	public static String relativize(File folder, File file) {
		return folder.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
	}
}
