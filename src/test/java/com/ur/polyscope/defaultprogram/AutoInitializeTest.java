/*
 * Checks auto-initialize on a booted host. Each test first auto-plays the default program on
 * digital_in[0] at high, then points auto-initialize at a given input with level high. Each test
 * then raises that input and reads the published robot mode and the dashboard's program state.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;

import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.util.Waiting;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.DashBoard;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class AutoInitializeTest extends HostTestCase {
	/**
	 * The helper waits until the second boot has loaded the default program, so a test raises its
	 * input only once the program is in place.
	 */
	private Injector startWithAutoInitOn(String input) throws Exception {
		Injector injector = start(autoPlay(true).andThen((settings, first) -> {
			settings.setAutoInitializeSensor(input(first, input));
			settings.setAutoInitializeSensorValue(true);
		}));
		waitFor(() -> DashBoard.getProgram() != null);
		return injector;
	}

	@Test
	public void initializesTheRobotAndResetsAutoPlay() throws Exception {
		Injector injector = startWithAutoInitOn("digital_in[1]");
		set(injector, "digital_in[1]", true);
		waitFor(() -> RobotState.getLatestRobotState().robotMode == RobotMode.RUNNING);
		AbstractInputTrigger autoPlay = (AbstractInputTrigger) injector.getInstance(ResetAutoStartTrigger.class);
		// The reset trigger's last level becomes AFTER_AUTO_INITIALIZE once initializing has run.
		// The program stays stopped because digital_in[1] is not the auto-play input.
		waitFor(() -> autoPlay.prevTriggerLevel == AutoStartDefaultProgram.AFTER_AUTO_INITIALIZE);
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
	}

	@Test
	public void initializesNothingInAProtectiveStop() throws Exception {
		Injector injector = startWithAutoInitOn("digital_in[1]");
		RobotState.publish(RobotMode.POWER_OFF, SafetyMode.PROTECTIVE_STOP);
		set(injector, "digital_in[1]", true);
		// There is nothing to wait for when nothing should happen. The test pauses a fixed 300 ms
		// and then checks that the mode is still POWER_OFF.
		Waiting.pause(300, TimeUnit.MILLISECONDS);
		assertEquals(RobotMode.POWER_OFF, RobotState.getLatestRobotState().robotMode);
	}

	@Test
	public void onePressOnASharedInputInitializesThenPlays() throws Exception {
		// digital_in[0] is also the auto-play input set by autoPlay(true), so one rising edge must
		// both bring the robot to RUNNING and play the program.
		Injector injector = startWithAutoInitOn("digital_in[0]");
		set(injector, "digital_in[0]", true);
		waitFor(() -> DashBoard.getProgramState() == ProgramState.PLAYING);
		assertEquals(RobotMode.RUNNING, RobotState.getLatestRobotState().robotMode);
	}
}
