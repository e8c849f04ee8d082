// Stand-in for PolyScope's PinAction: the function of an input pin, pressed and released with its value.
package com.ur.polyscope.pin;

import com.ur.polyscope.pin.internal.TextResource;

public interface PinAction {
	String getShortFunctionName();

	String getLocalizedName(TextResource textResource);

	void onPress();

	void onRelease();

	String name();
}
