// Stand-in for PolyScope's Trigger.
package com.ur.polyscope.pin;

public interface Trigger {
	void onPress();

	void onRelease();
}
