// Stand-in for the robot controller: powering on leaves the robot IDLE.
package com.ur.view.robot;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

public class PowerUpRobot {
	public boolean sendPowerOnAndWaitTillRobotIsReady() {
		RobotState.publish(RobotMode.IDLE, RobotState.getLatestRobotState().masterSafetyState);
		return true;
	}
}
