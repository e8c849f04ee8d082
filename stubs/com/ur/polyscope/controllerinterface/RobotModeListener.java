// Stand-in for PolyScope's RobotModeListener.
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.RobotMode;

public interface RobotModeListener {
	void modeChanged(RobotMode oldValue, RobotMode newValue);
}
