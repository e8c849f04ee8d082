// Stand-in for PolyScope's popup bounds of combo boxes: Swing's own bounds are kept.
package gui.tools;

import javax.swing.JComboBox;

public class BoundsPopupMenuListener {
	public static void enableOnComboBox(JComboBox comboBox, boolean enabled) {
	}
}
