// Stand-in for PolyScope's model of a combo box of pins.
package gui.swing.renderers;

import javax.swing.DefaultComboBoxModel;

public class PinComboBoxModel extends DefaultComboBoxModel<Object> {
}
