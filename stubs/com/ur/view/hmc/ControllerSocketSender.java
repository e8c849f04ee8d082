// Stand-in for the robot controller: releasing the brakes leaves the robot RUNNING.
package com.ur.view.hmc;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

public class ControllerSocketSender {
	public static void sendReleaseBrakes() {
		RobotState.publish(RobotMode.RUNNING, RobotState.getLatestRobotState().masterSafetyState);
	}
}
