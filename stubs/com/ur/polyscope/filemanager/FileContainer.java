// Stand-in for PolyScope's FileContainer: the file chosen on the file screen.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileContainer {
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
