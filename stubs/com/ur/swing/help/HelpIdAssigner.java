// Stand-in for PolyScope's help: the help id is kept on the component.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {
	public void assignHelpId(JComponent component, String helpId) {
		component.putClientProperty("helpId", helpId);
	}
}
