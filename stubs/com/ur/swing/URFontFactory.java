// Stand-in for PolyScope's fonts: plain sans serif.
package com.ur.swing;

import java.awt.Font;

public class URFontFactory {
	public enum Size {
		MEDIUM
	}

	public Font getRelativeFont(Size size) {
		return new Font(Font.SANS_SERIF, Font.PLAIN, 16);
	}
}
