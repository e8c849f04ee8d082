// Stand-in for the connection to the robot controller: available once the host has connected.
package com.ur.polyscope.controllerinterface;

import javax.inject.Singleton;

@Singleton
public class ControllerInterface {
	private volatile boolean controllerAvailable;

	public boolean isControllerAvailable() {
		return controllerAvailable;
	}

	public void connect() {
		controllerAvailable = true;
	}
}
