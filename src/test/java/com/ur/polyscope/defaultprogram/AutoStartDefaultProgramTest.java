/*
 * Drives the auto-play trigger on digital_in[0] and the start and stop buttons on a booted host.
 * The Auto-Play dialogs are answered by a Resolver bound in place of the real one. startRunning
 * loads the default program and publishes RUNNING with NORMAL safety, so each test only flips the
 * input or pushes a button and reads the dashboard's program state. No assertion after set waits,
 * so the tests expect the program state to change as soon as the pin is written.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.program.StartStopDefaultProgram;

import gui.polyscope.DashBoard;
import gui.program.ProgramRootNodeLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class AutoStartDefaultProgramTest extends HostTestCase {
	/**
	 * The same instance is bound into the injector. Tests set its answer before pushing start and
	 * read afterwards whether the disable notice was given.
	 */
	private final Resolver resolver = new Resolver();
	private Injector injector;

	private void startRunning(boolean level) throws Exception {
		injector = start(autoPlay(level), binder -> binder.bind(AutoStartDefaultProgram.AutoStartResolver.class).toInstance(resolver));
		waitFor(() -> DashBoard.getProgram() != null);
		// The robot is reported RUNNING in NORMAL safety only after the program is loaded. Every
		// test then starts from a running robot with the default program in place.
		RobotState.publish(RobotMode.RUNNING, SafetyMode.NORMAL);
	}

	@Test
	public void playsWhenTheInputReachesHi() throws Exception {
		startRunning(true);
		set(injector, "digital_in[0]", true);
		assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
	}

	@Test
	public void playsOnTheFallingEdgeForLo() throws Exception {
		// With level false the rising edge leaves the program stopped, and play starts on the
		// falling edge back to false.
		startRunning(false);
		set(injector, "digital_in[0]", true);
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
		set(injector, "digital_in[0]", false);
		assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
	}

	@Test
	public void playsNoOtherProgram() throws Exception {
		startRunning(true);
		// Putting another file's program on the dashboard keeps the input from playing anything,
		// since only the default program is auto-played.
		DashBoard.setProgram(ProgramRootNodeLoad.autoloadWithOutKinematicCheck(programs.newFile("other.urp")));
		set(injector, "digital_in[0]", true);
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
	}

	@Test
	public void stopTurnsAutoPlayOffAndStartAsksToTurnItOn() throws Exception {
		startRunning(true);
		StartStopDefaultProgram startStop = injector.getInstance(StartStopDefaultProgram.class);
		DefaultProgramAPI api = injector.getInstance(DefaultProgramAPI.class);
		// Pushing stop turns auto-play off and notifies through the resolver. After that, raising
		// the input no longer plays.
		startStop.stopButtonPushed();
		assertTrue(resolver.informed);
		assertFalse(api.isAutoStartProgramEnabled());
		set(injector, "digital_in[0]", true);
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());

		// Each start push is answered differently. CANCEL leaves auto-play off and nothing
		// playing. NO turns auto-play back on without playing. YES, after stopping again, turns it
		// on and plays.
		resolver.answer = DialogReturnValue.CANCEL;
		startStop.startButtonPushed();
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
		assertFalse(api.isAutoStartProgramEnabled());

		resolver.answer = DialogReturnValue.NO;
		startStop.startButtonPushed();
		assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
		assertTrue(api.isAutoStartProgramEnabled());

		startStop.stopButtonPushed();
		resolver.answer = DialogReturnValue.YES;
		startStop.startButtonPushed();
		assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
		assertTrue(api.isAutoStartProgramEnabled());
	}

	@Test
	public void startTogglesPlayPauseAndResumeWithoutAutoPlay() throws Exception {
		startRunning(true);
		// With load on startup off, auto-play is no longer active. Start then acts as plain play,
		// pause and resume, giving PLAYING, PAUSED, PLAYING.
		settings(injector).setLoadProgramOnStartup(false);
		StartStopDefaultProgram startStop = injector.getInstance(StartStopDefaultProgram.class);
		startStop.startButtonPushed();
		assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
		startStop.startButtonPushed();
		assertEquals(ProgramState.PAUSED, DashBoard.getProgramState());
		startStop.startButtonPushed();
		assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
	}
}
