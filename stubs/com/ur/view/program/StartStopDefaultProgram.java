// Stand-in for PolyScope's StartStopDefaultProgram: what the dashboard's Start and Stop buttons call.
package com.ur.view.program;

public interface StartStopDefaultProgram {
	void startButtonPushed();

	void stopButtonPushed();
}
