// Stand-in for PolyScope's G5 look and feel: plain colours.
package com.ur.swing.g5;

import java.awt.Color;

public class G5LookAndFeel {
	public static final Color BETWEEN_CARD_COLOR = Color.LIGHT_GRAY;
}
