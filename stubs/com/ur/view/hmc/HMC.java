// Stand-in for the robot controller's mounting check: the mounting is correct.
package com.ur.view.hmc;

public class HMC {
	public boolean isRobotMountingCorrect() {
		return true;
	}
}
