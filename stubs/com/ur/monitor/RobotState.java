// Stand-in for the robot controller's state: the latest robot and safety mode, published to the listeners.
package com.ur.monitor;

import com.ur.polyscope.controllerinterface.RobotModeListener;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

public class RobotState {
	private static volatile RobotState latest = new RobotState(null, null);
	public final RobotMode robotMode;
	public final SafetyMode masterSafetyState;

	private RobotState(RobotMode robotMode, SafetyMode masterSafetyState) {
		this.robotMode = robotMode;
		this.masterSafetyState = masterSafetyState;
	}

	public static RobotState getLatestRobotState() {
		return latest;
	}

	public static synchronized void publish(RobotMode robotMode, SafetyMode masterSafetyState) {
		RobotState old = latest;
		latest = new RobotState(robotMode, masterSafetyState);
		if (old.robotMode != robotMode) {
			for (RobotModeListener each : EventNotificationService.getListeners(RobotModeListener.class)) {
				each.modeChanged(old.robotMode, robotMode);
			}
		}
		for (RobotStateListener each : EventNotificationService.getListeners(RobotStateListener.class)) {
			each.updateRobotState(latest);
		}
	}

	public static void reset() {
		latest = new RobotState(null, null);
	}
}
