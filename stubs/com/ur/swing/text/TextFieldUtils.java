// Stand-in for PolyScope's TextFieldUtils: an empty field shows the ghost text.
package com.ur.swing.text;

import javax.swing.JTextField;

public class TextFieldUtils {
	public static void bindGhostText(JTextField textField, String ghostText) {
		if (textField.getText().isEmpty()) {
			textField.setText(ghostText);
		}
	}
}
