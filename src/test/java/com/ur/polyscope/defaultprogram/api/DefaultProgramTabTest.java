/*
 * Drives the default-program tab as a user would. enterTab boots with auto-play on digital_in[0]
 * at high and auto-initialize on tool_in[1], enters the tab card and gathers every component under
 * it. Tests read the checkbox, the file field and the four combo boxes, change selections and
 * check the settings. They also click through to the file screen, which a FilePersistence answers
 * by returning chosen instead of opening a dialog.
 */
package com.ur.polyscope.defaultprogram.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.HostTestCase;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.CardPanel;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.tools.LanguagePack;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class DefaultProgramTabTest extends HostTestCase {
	/**
	 * Returned by the overridden chooseFile, and null until a test sets it.
	 */
	private File chosen;
	private Injector injector;
	private CardPanel tab;
	private DefaultProgramSettings settings;
	private final List<Component> components = new ArrayList<>();
	/**
	 * Kept in the order found: 0 is the auto-play input, 1 its level, 2 the auto-initialize input
	 * and 3 its level.
	 */
	private final List<JComboBox<?>> comboBoxes = new ArrayList<>();

	@Before
	public void enterTab() throws Exception {
		FilePersistence fileScreen = new FilePersistence() {
			@Override
			protected File chooseFile(ProgramFileManagerConfiguration configuration) {
				return chosen;
			}
		};
		injector = start(autoPlay(true).andThen((settings, first) -> settings.setAutoInitializeSensor(input(first, "tool_in[1]"))),
				binder -> binder.bind(FilePersistence.class).toInstance(fileScreen));
		settings = settings(injector);
		tab = injector.getInstance(CardPanel.class);
		// The tab is entered before collect runs, so the tests work with the components of the
		// entered tab.
		tab.enter(null);
		collect(tab);
	}

	/**
	 * Walks the tree depth first, adding parents before their children. The cast to Container
	 * assumes every child is one, which holds for Swing components.
	 */
	private void collect(Container container) {
		for (Component each : container.getComponents()) {
			components.add(each);
			if (each instanceof JComboBox) {
				comboBoxes.add((JComboBox<?>) each);
			}
			collect((Container) each);
		}
	}

	private Component named(String name) {
		// Takes the first component with that name, and get() throws when none has it.
		return components.stream().filter(each -> name.equals(each.getName())).findFirst().get();
	}

	private static String selectedName(JComboBox<?> comboBox) {
		return ((Pin<?>) comboBox.getSelectedItem()).getName();
	}

	@Test
	public void showsTheSettings() {
		assertTrue(((JCheckBox) named(G5DefaultProgramTab.LOAD_PROGRAM_ON_STARTUP_CHECKBOX)).isSelected());
		assertEquals("default.urp", ((JTextField) named(G5DefaultProgramTab.DEFAULT_PROGRAM_TO_LOAD)).getText());
		assertEquals("digital_in[0]", selectedName(comboBoxes.get(0)));
		// In a level box index 0 is false and 1 is true. Index 1 here matches autoPlay(true), and
		// index 0 below is the auto-initialize level, which was left false.
		assertEquals(1, comboBoxes.get(1).getSelectedIndex());
		assertEquals("tool_in[1]", selectedName(comboBoxes.get(2)));
		assertEquals(0, comboBoxes.get(3).getSelectedIndex());
	}

	@Test
	public void writesTheChoices() {
		// Item 0 of an input box is no input, so index 3 is digital_in[2] and index 9 is
		// tool_in[0]. In the level boxes index 0 gives false and 1 gives true.
		comboBoxes.get(0).setSelectedIndex(3);
		comboBoxes.get(1).setSelectedIndex(0);
		comboBoxes.get(2).setSelectedIndex(9);
		comboBoxes.get(3).setSelectedIndex(1);
		assertEquals("digital_in[2]", settings.getAutoStartProgramSensor().getKey());
		assertFalse(settings.getAutoStartProgramSensorValue());
		assertEquals("tool_in[0]", settings.getAutoInitializeSensor().getKey());
		assertTrue(settings.getAutoInitializeSensorValue());

		// Choosing item 0 clears the auto-initialize input, and clicking the checkbox turns load
		// on startup off.
		comboBoxes.get(2).setSelectedIndex(0);
		assertNull(settings.getAutoInitializeSensor());
		((JCheckBox) named(G5DefaultProgramTab.LOAD_PROGRAM_ON_STARTUP_CHECKBOX)).doClick();
		assertFalse(settings.isLoadProgramOnStartup());
	}

	@Test
	public void offersOnlyDigitalInputs() {
		JComboBox<?> inputs = comboBoxes.get(0);
		List<String> offered = new ArrayList<>();
		// The loop starts at 1 to skip the no-input item.
		for (int i = 1; i < inputs.getItemCount(); i++) {
			offered.add(((Pin<?>) inputs.getItemAt(i)).getName());
		}
		// Eight digital inputs and then two tool inputs are offered, and nothing else.
		assertEquals("[digital_in[0], digital_in[1], digital_in[2], digital_in[3], digital_in[4], digital_in[5], digital_in[6], digital_in[7], tool_in[0], tool_in[1]]",
				offered.toString());
	}

	@Test
	public void takesTheProgramChosenOnTheFileScreen() throws Exception {
		chosen = programs.newFile("chosen.urp");
		// Clicks the button labelled with the select text and sends a click to every component
		// that listens for mice. Either path may open the file screen, whose chooseFile then
		// returns chosen.
		for (Component each : components) {
			if (each instanceof JButton && LanguagePack.getText("DefaultProgramFile_select").equals(((JButton) each).getText())) {
				((JButton) each).doClick();
			} else if (each instanceof MouseListener) {
				((MouseListener) each).mouseClicked(null);
			}
		}
		// The chosen file reaches both the settings and the file field, which shows only its name.
		assertEquals(chosen, settings.getProgramFile());
		assertEquals("chosen.urp", ((JTextField) named(G5DefaultProgramTab.DEFAULT_PROGRAM_TO_LOAD)).getText());
	}
}
