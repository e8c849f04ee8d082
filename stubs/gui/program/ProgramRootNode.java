// Stand-in for PolyScope's loaded program.
package gui.program;

import java.io.File;

public class ProgramRootNode {
	private final FileManagementProgramComponent fileManagement;

	ProgramRootNode(File file) {
		fileManagement = new FileManagementProgramComponent(file);
	}

	public <T> T getComponent(Class<T> type) {
		return type.cast(fileManagement);
	}
}
