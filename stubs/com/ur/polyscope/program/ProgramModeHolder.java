// Stand-in for PolyScope's program mode, Unknown at boot, set by the host.
package com.ur.polyscope.program;

import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {
	public enum ProgramMode {
		Unknown, ReadOnly, Editable
	}

	public interface ProgramModeListener {
		void changedMode(ProgramMode newMode);
	}

	private volatile ProgramMode mode = ProgramMode.Unknown;

	public ProgramMode getMode() {
		return mode;
	}

	public void setMode(ProgramMode mode) {
		this.mode = mode;
		for (ProgramModeListener each : EventNotificationService.getListeners(ProgramModeListener.class)) {
			each.changedMode(mode);
		}
	}
}
