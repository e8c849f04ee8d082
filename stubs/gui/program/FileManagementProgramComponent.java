// Stand-in for PolyScope's FileManagementProgramComponent: the file a program was loaded from.
package gui.program;

import java.io.File;

public class FileManagementProgramComponent {
	private final File file;

	FileManagementProgramComponent(File file) {
		this.file = file;
	}

	public File getFile(ProgramRootNode programRootNode) {
		return file;
	}
}
