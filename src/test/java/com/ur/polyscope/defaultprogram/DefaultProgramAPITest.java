/*
 * Checks the three answers of the default-program API as the robot state and settings change.
 * Auto-play counts as enabled only outside a protective stop and until the stop button is pushed.
 * Clearing the auto-play input or load on startup turns the matching answer off.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.program.StartStopDefaultProgram;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class DefaultProgramAPITest extends HostTestCase {
	/**
	 * All three answers are compared as one list, so a failure shows every value in the order
	 * configured, enabled, load on startup.
	 */
	private static void assertAnswers(DefaultProgramAPI api, boolean configured, boolean enabled, boolean loadOnStartup) {
		assertEquals(Arrays.asList(configured, enabled, loadOnStartup),
				Arrays.asList(api.isAutoStartProgramConfigured(), api.isAutoStartProgramEnabled(), api.isLoadProgramOnStartup()));
	}

	@Test
	public void answersFromTheSettingsAndTheAutoPlayTrigger() throws Exception {
		Resolver resolver = new Resolver();
		Injector injector = start(autoPlay(true), binder -> binder.bind(AutoStartDefaultProgram.AutoStartResolver.class).toInstance(resolver));
		DefaultProgramAPI api = injector.getInstance(DefaultProgramAPI.class);
		assertAnswers(api, true, true, true);

		// A protective stop makes enabled false, and another safety mode, REDUCED here, gives it
		// back.
		RobotState.publish(RobotMode.POWER_OFF, SafetyMode.PROTECTIVE_STOP);
		assertAnswers(api, true, false, true);
		RobotState.publish(RobotMode.POWER_OFF, SafetyMode.REDUCED);
		assertAnswers(api, true, true, true);

		injector.getInstance(StartStopDefaultProgram.class).stopButtonPushed();
		assertAnswers(api, true, false, true);

		// Clearing the input makes auto-play unconfigured as well as not enabled. Load on startup
		// stays true until it is set off on its own.
		settings(injector).setAutoStartProgramOnInput(null);
		assertAnswers(api, false, false, true);
		settings(injector).setLoadProgramOnStartup(false);
		assertAnswers(api, false, false, false);
	}
}
