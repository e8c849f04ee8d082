// Stand-in for PolyScope's configuration of the file screen for programs.
package com.ur.view.program.filemanager;

public class ProgramFileManagerConfiguration {
	private final String title;

	public ProgramFileManagerConfiguration(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
