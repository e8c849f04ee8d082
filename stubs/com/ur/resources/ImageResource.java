// Stand-in for PolyScope's images: the look and feel's own icons.
package com.ur.resources;

import javax.swing.Icon;
import javax.swing.UIManager;

public class ImageResource {
	public static Icon formWarning() {
		return UIManager.getIcon("OptionPane.warningIcon");
	}
}
