// Stand-in for PolyScope's texts: plain English, from texts.properties beside this file.
package com.ur.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class TextResource {
	private final Properties texts = new Properties();

	public TextResource() {
		try (InputStream in = TextResource.class.getResourceAsStream("texts.properties")) {
			texts.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getText(String key) {
		return texts.getProperty(key, key);
	}

	public String Info() { return getText("Info"); }
	public String Warning() { return getText("Warning"); }
	public String AutoStartIsDisabled() { return getText("AutoStartIsDisabled"); }
	public String AutoStartWillBeEnabled() { return getText("AutoStartWillBeEnabled"); }
	public String loadProgram() { return getText("loadProgram"); }
	public String noProgramSelected() { return getText("No_Program_Selected"); }
	public String tokenDigitalLo() { return getText("tokenDigitalLo"); }
	public String tokenDigitalHi() { return getText("tokenDigitalHi"); }
	public String tokenDigitalInputAbbrev() { return getText("tokenDigitalInputAbbrev"); }
	public String On() { return getText("On"); }
	public String edgeTo() { return getText("edge_to"); }
	public String defaultprogramfileTitle() { return getText("DefaultProgramFile_title"); }
	public String defaultprogramfileCheckbox() { return getText("DefaultProgramFile_checkbox"); }
	public String defaultprogramfileExplanation() { return getText("DefaultProgramFile_explanation"); }
	public String defaultprogramfileSelect() { return getText("DefaultProgramFile_select"); }
	public String autostartdefaultprogramStartCheckbox() { return getText("AutostartDefaultProgram_start_checkbox"); }
	public String autostartdefaultprogramWarning() { return getText("AutostartDefaultProgram_warning"); }
	public String autoinitializeTitle() { return getText("AutoInitialize_title"); }
	public String autoinitializeCheckbox() { return getText("AutoInitialize_checkbox"); }
	public String autoinitializeExplanation() { return getText("AutoInitialize_explanation"); }
	public String autoinitializeWarning() { return getText("AutoInitialize_warning"); }
	public String onlyRemoteControlModeWarning() { return getText("onlyRemoteControlModeWarning"); }
	public String saveBeforeChangesTakeEffect() { return getText("saveBeforeChangesTakeEffect"); }
}
