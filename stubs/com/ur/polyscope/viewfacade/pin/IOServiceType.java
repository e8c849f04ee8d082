// Stand-in for PolyScope's IOServiceType: the value type of a pin.
package com.ur.polyscope.viewfacade.pin;

public enum IOServiceType {
	DIGITAL, BOOLEAN, ANALOG
}
