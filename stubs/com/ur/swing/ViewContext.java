// Stand-in for PolyScope's ViewContext: texts, form builders and widgets of the G5 screens.
package com.ur.swing;

import gui.tools.LanguagePack;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class ViewContext {
	public <T> T getTextResource(Class<T> type) {
		return type.cast(LanguagePack.getTextResource());
	}

	public FormBuilder createFormBuilder() {
		return new FormBuilder();
	}

	public WidgetFactory createWidgetFactory() {
		return new WidgetFactory();
	}

	public static class WidgetFactory {
		public JComponent createInfoMessagePanel(String message) {
			return new JLabel(message, UIManager.getIcon("OptionPane.informationIcon"), JLabel.LEADING);
		}
	}
}
