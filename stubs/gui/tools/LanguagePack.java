// Stand-in for PolyScope's language pack: plain English.
package gui.tools;

import com.ur.i18n.TextResource;

public class LanguagePack {
	private static final TextResource textResource = new TextResource();

	public static TextResource getTextResource() {
		return textResource;
	}

	public static String getText(String key) {
		return textResource.getText(key);
	}
}
