// Stand-in for PolyScope's dashboard: the loaded program and its state, told to the ProgramStateListeners.
package gui.polyscope;

import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.util.event.EventNotificationService;

import gui.program.ProgramRootNode;

public class DashBoard {
	public static volatile boolean autoLoadingNoPopups = false;
	private static volatile ProgramRootNode program;
	private static volatile ProgramState programState = ProgramState.STOPPED;

	public static ProgramRootNode getProgram() {
		return program;
	}

	public static void setProgram(ProgramRootNode program) {
		DashBoard.program = program;
	}

	public static ProgramState getProgramState() {
		return programState;
	}

	public static void play() {
		setProgramState(ProgramState.PLAYING);
	}

	public static void pauseProgram() {
		setProgramState(ProgramState.PAUSED);
	}

	public static void resume() {
		setProgramState(ProgramState.PLAYING);
	}

	public static void stopProgram() {
		setProgramState(ProgramState.STOPPED);
	}

	public static void fanOutProgramState() {
		setProgramState(programState);
	}

	private static void setProgramState(ProgramState newState) {
		ProgramState oldState = programState;
		programState = newState;
		for (ProgramStateListener each : EventNotificationService.getListeners(ProgramStateListener.class)) {
			each.programStateChanged(oldState, newState);
		}
	}

	public static void reset() {
		program = null;
		programState = ProgramState.STOPPED;
	}
}
