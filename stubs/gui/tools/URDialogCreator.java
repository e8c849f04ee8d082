// Stand-in for PolyScope's dialogs: JOptionPane, its answer as a DialogReturnValue.
package gui.tools;

import com.ur.swing.dialog.DialogReturnValue;

import javax.swing.JOptionPane;

public class URDialogCreator {
	public static void showTitledMessageDialog(String title, String message) {
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static DialogReturnValue popupYesNoCancelDialog(String title, String message) {
		int answer = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			return DialogReturnValue.YES;
		} else if (answer == JOptionPane.NO_OPTION) {
			return DialogReturnValue.NO;
		}
		return DialogReturnValue.CANCEL;
	}
}
