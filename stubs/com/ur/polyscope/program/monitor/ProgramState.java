// Stand-in for PolyScope's ProgramState.
package com.ur.polyscope.program.monitor;

public enum ProgramState {
	STOPPED, PLAYING, PAUSED
}
