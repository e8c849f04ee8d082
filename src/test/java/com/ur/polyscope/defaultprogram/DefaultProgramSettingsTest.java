/*
 * Checks the installation's default-program settings on a fresh g5 boot. It covers when the
 * program should load, when auto-play and auto-initialize claim an input's action, how the two
 * share one input, and reading the older options format. The action helper reports the short
 * function name bound to a pin, or null, which is how the tests see what each setting has claimed.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.persistence.Options;
import com.ur.polyscope.persistence.OptionsSection;
import com.ur.polyscope.pin.PinAction;

import gui.polyscope.PolyScope;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class DefaultProgramSettingsTest extends HostTestCase {
	private Injector injector;
	private DefaultProgramSettings settings;

	@Before
	public void bootWithNewInstallation() throws Exception {
		injector = PolyScope.boot("g5");
		settings = settings(injector);
	}

	/**
	 * The reference is dereferenced to the live pin, and a pin with no action gives null.
	 */
	private String action(String input) {
		PinAction action = input(injector, input).dereference().getAction();
		return action == null ? null : action.getShortFunctionName();
	}

	@Test
	public void loadsAnExistingFileOnlyWhenAsked() {
		settings.setLoadProgramOnStartup(true);
		assertFalse(settings.shouldLoadProgram());
		settings.setProgramFile(new File(program.getParentFile(), "missing.urp"));
		assertFalse(settings.shouldLoadProgram());
		settings.setProgramFile(program);
		assertTrue(settings.shouldLoadProgram());
		settings.setLoadProgramOnStartup(false);
		assertFalse(settings.shouldLoadProgram());
	}

	@Test
	public void autoPlayInputIsHeldBackUntilTheProgramIsLoadedOnStartup() {
		// Setting the input alone leaves auto-play inactive and the pin free. The Auto-Play action
		// appears only once a program file is set and load on startup is on, and it goes again
		// when load on startup is turned off.
		settings.setAutoStartProgramOnInput(input(injector, "digital_in[0]"));
		assertFalse(settings.isAutoStartProgram());
		assertNull(action("digital_in[0]"));

		settings.setProgramFile(program);
		assertNull(action("digital_in[0]"));
		settings.setLoadProgramOnStartup(true);
		assertEquals("Auto-Play", action("digital_in[0]"));
		assertTrue(settings.shouldAutomaticallyStartDefaultProgram());

		settings.setLoadProgramOnStartup(false);
		assertNull(action("digital_in[0]"));
		assertFalse(settings.shouldAutomaticallyStartDefaultProgram());
	}

	@Test
	public void initializesTheRobotOnlyWithAnInput() {
		// Auto-initialize depends only on having an input. Setting one claims it as Auto-Init, and
		// setting null frees the pin again.
		assertFalse(settings.shouldInitializeRobot());
		settings.setAutoInitializeSensor(input(injector, "digital_in[1]"));
		assertTrue(settings.shouldInitializeRobot());
		assertEquals("Auto-Init", action("digital_in[1]"));
		settings.setAutoInitializeSensor(null);
		assertFalse(settings.shouldInitializeRobot());
		assertNull(action("digital_in[1]"));
	}

	@Test
	public void bothFunctionsShareAnInputUntilOneMovesAway() {
		settings.setProgramFile(program);
		settings.setLoadProgramOnStartup(true);
		settings.setAutoStartProgramOnInput(input(injector, "digital_in[0]"));
		settings.setAutoInitializeSensor(input(injector, "digital_in[0]"));
		// When both functions point at one input, the pin carries the combined action rather than
		// either single name. Moving auto-initialize away gives each pin its own action. Moving
		// auto-play onto digital_in[1] then frees digital_in[0] and combines on digital_in[1].
		assertEquals(CombinePinEnablement.SHORT_NAME, action("digital_in[0]"));

		settings.setAutoInitializeSensor(input(injector, "digital_in[1]"));
		assertEquals("Auto-Play", action("digital_in[0]"));
		assertEquals("Auto-Init", action("digital_in[1]"));

		settings.setAutoStartProgramOnInput(input(injector, "digital_in[1]"));
		assertNull(action("digital_in[0]"));
		assertEquals(CombinePinEnablement.SHORT_NAME, action("digital_in[1]"));
	}

	@Test
	public void readsTheOldOptionsFormat() {
		Options options = new Options();
		OptionsSection section = options.getSection("defaultProgram");
		section.set("defaultProgramFile", program.getPath());
		// The old keys are matched as written, spelling included, and the sensors are stored as
		// numbers.
		section.set("automaitcallyLoadDefaultProgram", true);
		section.set("autoStartDefaultProgramSensor", 7);
		section.set("autoStartProgramSensorValue", true);
		section.set("autoInitializeSensor", 9);
		settings.readFrom(options);

		assertEquals(program, settings.getProgramFile());
		assertTrue(settings.isLoadProgramOnStartup());
		// Worked numbers: auto-start sensor 7 maps to digital_in[7] and auto-initialize sensor 9
		// to tool_in[1]. Numbers past the eight digital inputs therefore continue into the tool
		// inputs. The auto-initialize level, not set in the section, reads back false.
		assertEquals("digital_in[7]", settings.getAutoStartProgramSensor().getKey());
		assertTrue(settings.getAutoStartProgramSensorValue());
		assertEquals("tool_in[1]", settings.getAutoInitializeSensor().getKey());
		assertFalse(settings.getAutoInitializeSensorValue());

		// -1 means no input, and 8 is the first tool input, tool_in[0].
		section.set("autoStartDefaultProgramSensor", -1);
		section.set("autoInitializeSensor", 8);
		settings.readFrom(options);
		assertNull(settings.getAutoStartProgramSensor());
		assertEquals("tool_in[0]", settings.getAutoInitializeSensor().getKey());
	}
}
