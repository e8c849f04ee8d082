// Stand-in for the robot controller's robot modes.
package com.ur.view.constants.dev;

public enum RobotMode {
	POWER_OFF, POWER_ON, IDLE, RUNNING
}
