// Stand-in for PolyScope's CardPanel: a screen that is entered and left; the host knows the entered one.
package com.ur.swing;

import java.awt.Font;

import javax.swing.JPanel;

public class CardPanel extends JPanel {
	private static CardPanel enteredCard;

	public static CardPanel getEnteredCard() {
		return enteredCard;
	}

	public void enter(Object param) {
		enteredCard = this;
	}

	public Object exit() {
		enteredCard = null;
		return null;
	}

	public void configureTitle(Font font, JPanel panel) {
		panel.setFont(font);
	}
}
