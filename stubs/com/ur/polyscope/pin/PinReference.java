// Stand-in for PolyScope's PinReference: a pin's key, its name.
package com.ur.polyscope.pin;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.reference.Reference;

public class PinReference implements Reference<String, Pin<?>> {
	private final IOService ioService;
	private final String key;

	public PinReference(IOService ioService, String key) {
		this.ioService = ioService;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Pin<?> dereference() {
		for (Pin<?> each : ioService.getAllInputs()) {
			if (EqualsUtil.equalsOneOf(key, each.getName(), each.getDefaultName())) {
				return each;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PinReference && key.equals(((PinReference) other).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
