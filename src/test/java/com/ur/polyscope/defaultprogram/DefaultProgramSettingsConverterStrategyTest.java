/*
 * Round-trips the default-program settings through the converter's marshal and unmarshal using a
 * Properties map. configure boots g5, sets auto-play on digital_in[0] at low and auto-initialize
 * on tool_in[1] at high, then writes them into attributes. Each test may edit attributes and then
 * reads a fresh settings object back.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import gui.polyscope.PolyScope;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

public class DefaultProgramSettingsConverterStrategyTest extends HostTestCase {
	private Injector injector;
	private DefaultProgramSettingsConverterStrategy strategy;
	/**
	 * Holds what marshal wrote, and tests overwrite single entries here before unmarshalling.
	 */
	private final Properties attributes = new Properties();

	@Before
	public void configure() throws Exception {
		injector = PolyScope.boot("g5");
		strategy = injector.getInstance(DefaultProgramSettingsConverterStrategy.class);
		DefaultProgramSettings settings = settings(injector);
		autoPlay(false).accept(settings, injector);
		settings.setAutoInitializeSensor(input(injector, "tool_in[1]"));
		settings.setAutoInitializeSensorValue(true);
		strategy.marshal(settings, new PersistWriter(attributes));
	}

	@Test
	public void keepsTheSettings() {
		DefaultProgramSettings settings = strategy.unmarshal(new PersistReader(attributes));
		assertEquals(program, settings.getProgramFile());
		assertTrue(settings.isLoadProgramOnStartup());
		assertEquals(input(injector, "digital_in[0]"), settings.getAutoStartProgramSensor());
		assertFalse(settings.getAutoStartProgramSensorValue());
		assertEquals(input(injector, "tool_in[1]"), settings.getAutoInitializeSensor());
		assertTrue(settings.getAutoInitializeSensorValue());
	}

	@Test
	public void skipsTheInputsOfFunctionsTurnedOff() {
		// With both on/off flags stored as false, the stored input names are ignored and both
		// inputs come back null.
		attributes.setProperty(DefaultProgramSettingsConverterStrategy.AUTO_START, "false");
		attributes.setProperty(DefaultProgramSettingsConverterStrategy.AUTO_INIT_ROBOT, "false");
		DefaultProgramSettings settings = strategy.unmarshal(new PersistReader(attributes));
		assertNull(settings.getAutoStartProgramSensor());
		assertNull(settings.getAutoInitializeSensor());
	}

	@Test
	public void blankInputNameGivesNone() {
		// A name of only whitespace is read as no input rather than as a pin name.
		attributes.setProperty(DefaultProgramSettingsConverterStrategy.AUTO_START_PROGRAM_SENSOR, " ");
		assertNull(strategy.unmarshal(new PersistReader(attributes)).getAutoStartProgramSensor());
	}
}
