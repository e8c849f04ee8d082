// Stand-in for the robot controller's safety modes.
package com.ur.view.constants.dev;

public enum SafetyMode {
	NORMAL, REDUCED, PROTECTIVE_STOP
}
