// Stand-in for PolyScope's FormBuilder: rows of a form in a GridBagLayout of 6 columns.
package com.ur.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {
	public enum PanelConstraints {
		INDENT(1), SPAN_2_COLUMNS(2), SPAN_5_COLUMNS(5), SPAN_6_COLUMNS(6);

		private final int columns;

		PanelConstraints(int columns) {
			this.columns = columns;
		}
	}

	private final JPanel panel = new JPanel(new GridBagLayout());
	private int row;
	private int column;

	public FormBuilder description(String text, PanelConstraints... constraints) {
		return component(new JLabel("<html>" + text + "</html>"), constraints);
	}

	public FormBuilder label(String text, PanelConstraints... constraints) {
		return component(new JLabel(text), constraints);
	}

	public FormBuilder label(Icon icon, String text, PanelConstraints... constraints) {
		return component(new JLabel(text, icon, JLabel.LEADING), constraints);
	}

	public FormBuilder component(JComponent component, PanelConstraints... constraints) {
		GridBagConstraints cell = new GridBagConstraints();
		cell.gridx = column;
		cell.gridy = row;
		cell.anchor = GridBagConstraints.WEST;
		cell.insets = new Insets(4, 4, 4, 4);
		for (PanelConstraints each : constraints) {
			if (each == PanelConstraints.INDENT) {
				cell.insets.left += 24;
			} else {
				cell.gridwidth = each.columns;
			}
		}
		column += cell.gridwidth;
		panel.add(component, cell);
		return this;
	}

	public FormBuilder end() {
		row++;
		column = 0;
		return this;
	}

	public JPanel getCardPanel(String title) {
		panel.setBorder(BorderFactory.createTitledBorder(title));
		return panel;
	}
}
