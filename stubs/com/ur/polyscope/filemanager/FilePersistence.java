// Stand-in for PolyScope's file screen: leaves the entered card, lets the user choose a file in the programs folder, enters the card again.
package com.ur.polyscope.filemanager;

import com.ur.disk.Directories;
import com.ur.swing.CardPanel;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import java.io.File;

import javax.swing.JFileChooser;

public class FilePersistence {
	public void openFile(FileContainer fileContainer, ProgramFileManagerConfiguration configuration) {
		CardPanel card = CardPanel.getEnteredCard();
		card.exit();
		fileContainer.setFile(chooseFile(configuration));
		card.enter(null);
	}

	protected File chooseFile(ProgramFileManagerConfiguration configuration) {
		JFileChooser chooser = new JFileChooser(Directories.programs());
		chooser.setDialogTitle(configuration.getTitle());
		return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
