/*
 * Shared base for the default-program tests. Each test gets its own temporary programs folder,
 * named by the polyscope.programs system property and holding an empty default.urp. start boots
 * the host, applies a configuration to the installation's settings, saves, and boots again with
 * any extra modules, so tests see the settings as read on startup. Subclasses run with
 * Parameterized go once per generation, g3 and g5. The static helpers look up settings and pins by
 * name and write boolean pins.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Module;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.util.Waiting;

import gui.polyscope.PolyScope;
import gui.program.services.ProgramReferenceService;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Boots the host with the bundle in a fresh programs folder that holds the default program.
 */
public abstract class HostTestCase {
	@Rule
	public final TemporaryFolder programs = new TemporaryFolder();
	/**
	 * Filled from generations() when a subclass runs Parameterized. Classes run by the plain
	 * runner keep g5.
	 */
	@Parameter
	public String generation = "g5";
	protected File program;

	@Parameters(name = "{0}")
	public static Object[] generations() {
		return new Object[] {"g3", "g5"};
	}

	@Before
	public void usePrograms() throws Exception {
		// The property is set before any boot in the test, so every boot looks for programs in
		// this test's folder.
		System.setProperty("polyscope.programs", programs.getRoot().getPath());
		program = programs.newFile("default.urp");
	}

	/** Configures the installation as the tab would, saves it and starts again. */
	protected Injector start(BiConsumer<DefaultProgramSettings, Injector> configuration, Module... modules) throws Exception {
		// The first boot only configures. The returned injector comes from the second boot, so
		// bindings passed in modules take effect there alone.
		Injector first = PolyScope.boot(generation);
		configuration.accept(settings(first), first);
		PolyScope.save(first);
		return PolyScope.boot(generation, modules);
	}

	/** The default program loaded on startup, played on digital_in[0] reaching the level. */
	protected BiConsumer<DefaultProgramSettings, Injector> autoPlay(boolean level) {
		// Level true plays on the rising edge and false on the falling edge. Tests chain further
		// settings onto this with andThen.
		return (settings, injector) -> {
			settings.setProgramFile(program);
			settings.setLoadProgramOnStartup(true);
			settings.setAutoStartProgramOnInput(input(injector, "digital_in[0]"));
			settings.setAutoStartProgramSensorValue(level);
		};
	}

	protected static DefaultProgramSettings settings(Injector injector) {
		return injector.getInstance(InstallationComponentLookup.class).getComponent(DefaultProgramSettings.class);
	}

	protected static PinReference input(Injector injector, String name) {
		return injector.getInstance(ProgramReferenceService.class).getPinReference(name);
	}

	/**
	 * The unchecked cast assumes the named pin holds a Boolean, as the digital and tool inputs
	 * used by these tests do.
	 */
	@SuppressWarnings("unchecked")
	protected static void set(Injector injector, String name, boolean value) {
		((Pin<Boolean>) input(injector, name).dereference()).setValue(value);
	}

	/**
	 * Fails the test when the condition is still false after five seconds.
	 */
	protected static void waitFor(Waiting.ItHappens condition) {
		assertTrue(Waiting.until(condition, 5, TimeUnit.SECONDS));
	}

	/** Answers the Auto-Play dialogs as a user would. */
	protected static class Resolver implements AutoStartDefaultProgram.AutoStartResolver {
		/**
		 * Returned as is when asked whether to play after enabling. It stays null until a test
		 * sets it.
		 */
		DialogReturnValue answer;
		/**
		 * Set once the disable notice is given, and never reset within a test.
		 */
		boolean informed;

		@Override
		public DialogReturnValue shouldPlayProgramAfterEnabling() {
			return answer;
		}

		@Override
		public void informAutoStartWillBeDisabled() {
			informed = true;
		}
	}
}
