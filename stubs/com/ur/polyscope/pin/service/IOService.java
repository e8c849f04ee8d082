// Stand-in for the robot's inputs: standard digital digital_in[0..7], tool digital tool_in[0..1], analog analog_in[0..1].
package com.ur.polyscope.pin.service;

import com.ur.polyscope.viewfacade.pin.IOServiceType;
import com.ur.polyscope.viewfacade.pin.Pin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class IOService {
	private final Pin<?>[] standardDigitalInputs = pins("digital_in", 8, IOServiceType.DIGITAL, false);
	private final Pin<?>[] toolDigitalInputs = pins("tool_in", 2, IOServiceType.DIGITAL, false);
	private final Pin<?>[] analogInputs = pins("analog_in", 2, IOServiceType.ANALOG, 0.0);

	private static <T> Pin<?>[] pins(String name, int count, IOServiceType valueType, T value) {
		Pin<?>[] pins = new Pin<?>[count];
		for (int i = 0; i < count; i++) {
			pins[i] = new Pin<>(name + "[" + i + "]", valueType, value);
		}
		return pins;
	}

	public Pin<?>[] getStandardDigitalInputPins() {
		return standardDigitalInputs;
	}

	public Pin<?>[] getToolDigitalInputPins() {
		return toolDigitalInputs;
	}

	public List<Pin<?>> getAllInputs() {
		List<Pin<?>> inputs = new ArrayList<>(Arrays.asList(standardDigitalInputs));
		inputs.addAll(Arrays.asList(toolDigitalInputs));
		inputs.addAll(Arrays.asList(analogInputs));
		return inputs;
	}
}
