// Stand-in for PolyScope's ComboBoxRenderer: shows each item as the text its strategy gives.
package com.ur.swing;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxRenderer extends DefaultListCellRenderer {
	private final Function<Object, String> strategy;

	private ComboBoxRenderer(Function<Object, String> strategy) {
		this.strategy = strategy;
	}

	public static void bindRenderer(JComboBox comboBox, Function<Object, String> strategy) {
		comboBox.setRenderer(new ComboBoxRenderer(strategy));
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		return super.getListCellRendererComponent(list, strategy.apply(value), index, isSelected, cellHasFocus);
	}
}
