// Stand-in for PolyScope's Pin: an input with its value and the action that its value presses (true) or releases (false).
package com.ur.polyscope.viewfacade.pin;

import com.ur.polyscope.pin.PinAction;

public class Pin<T> {
	private final String name;
	private final IOServiceType valueType;
	private volatile T value;
	private volatile PinAction action;

	public Pin(String name, IOServiceType valueType, T value) {
		this.name = name;
		this.valueType = valueType;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getDefaultName() {
		return name;
	}

	public IOServiceType getValueType() {
		return valueType;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		boolean changed = !value.equals(this.value);
		this.value = value;
		if (changed && action != null && value instanceof Boolean) {
			if ((Boolean) value) {
				action.onPress();
			} else {
				action.onRelease();
			}
		}
	}

	public PinAction getAction() {
		return action;
	}

	public void setAction(PinAction action) {
		this.action = action;
	}
}
