package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.persistence.Options;
import com.ur.polyscope.persistence.OptionsSection;
import com.ur.polyscope.persistence.Persistable;
import com.ur.polyscope.persistence.PrimitiveDictionary;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.program.undoredo.ProgramEntitiesChange;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceOwner;

import gui.program.services.ProgramReferenceService;

import java.io.File;
import java.util.Collection;

import javax.inject.Inject;

/**
 * This class bundles settings that relate to loading and starting a default program.
 */
public class DefaultProgramSettings implements ReferenceOwner, InstallationComponent, Persistable {
	private File defaultProgramFile = null;
	private boolean autoLoadProgram = false;
	private final PinEnablement autoStartDefaultProgramInput;
	private PinReference autoStartDefaultProgramInputSelection;
	private final PinEnablement autoInitializeInput;
	private PinReference autoInitializeInputSelection;
	private ProgramReferenceService programReferenceService;
	private IOService ioService;

	@Inject
	public DefaultProgramSettings(ProgramReferenceService programReferenceService, IOService ioService, StartDefaultProgramTrigger autoStartDefaultProgram,
			AutoInitialize autoInitialize) {
		this.autoStartDefaultProgramInput = new PinEnablement("Auto-Play", autoStartDefaultProgram);
		// The selection starts as whatever input the enablement was created with.
		this.autoStartDefaultProgramInputSelection = this.autoStartDefaultProgramInput.getInput();
		this.autoInitializeInput = new PinEnablement("Auto-Init", autoInitialize);
		this.autoInitializeInputSelection = this.autoInitializeInput.getInput();
		this.programReferenceService = programReferenceService;
		this.ioService = ioService;
	}

	@Override
	public Class<?> getType() {
		return DefaultProgramSettings.class;
	}

	/**
	 * The program that is loaded when the robot starts.
	 */
	public File getProgramFile() {
		return defaultProgramFile;
	}

	@InstallationChangedEvent
	public void setProgramFile(File defaultProgramFile) {
		this.defaultProgramFile = defaultProgramFile;
		// Reapplying the pin references keeps the auto-start input in step with the new file.
		updateFromPinReference();
	}

	/**
	 * Whether the default program should be loaded automatically on startup.
	 */
	public boolean isLoadProgramOnStartup() {
		return autoLoadProgram;
	}

	/**
	 * Sets whether the default program should be loaded automatically on startup.
	 */
	@InstallationChangedEvent
	public void setLoadProgramOnStartup(boolean autoLoadProgram) {
		this.autoLoadProgram = autoLoadProgram;
		// Enabling or disabling loading decides whether the auto-start selection is applied.
		updateFromPinReference();
	}

	public boolean isAutoStartProgram() {
		return autoStartDefaultProgramInput.isDefined();
	}

	public boolean isAutoInitializeRobot() {
		return autoInitializeInput.isDefined();
	}

	/**
	 * Whether an existing program file has been set and the 'auto load' flag is set to true.
	 */
	public boolean shouldLoadProgram() {
		// The file must exist on disk when this is called, not only when it was set.
		if (autoLoadProgram && defaultProgramFile != null && defaultProgramFile.exists()) {
			return true;
		}

		return false;
	}

	/**
	 * This sensor is used to determine whether to initialize the robot on startup.
	 */
	public PinReference getAutoInitializeSensor() {
		return autoInitializeInput.getInput();
	}

	/**
	 * If the sensor is set to the selected value the robot will be initialized on startup.
	 */
	@InstallationChangedEvent
	public void setAutoInitializeSensorValue(boolean sensorValue) {
		autoInitializeInput.setTriggerValue(sensorValue);
	}

	public PinReference getAutoStartProgramSensor() {
		return autoStartDefaultProgramInputSelection;
	}

	/**
	 * This sensor is used to determine whether to automatically start the default program.
	 */
	@InstallationChangedEvent
	@ProgramEntitiesChange
	public void setAutoStartProgramOnInput(PinReference autoStartDefaultProgramInputSelection) {
		this.autoStartDefaultProgramInputSelection = autoStartDefaultProgramInputSelection;
		// Only the selection is stored here; it reaches the input only if the load condition in
		// updateAutoStartFromPinReference holds.
		updateFromPinReference();
	}

	private void updateFromPinReference() {
		updateAutoStartFromPinReference();
		updateAutoInitializeFromPinReference();
	}

	/**
	 * Applies the auto start selection, but only while a default program is set to be loaded.
	 */
	public void updateAutoStartFromPinReference() {
		// The auto-start input is cleared while loading is off or no file is set, but the
		// selection stays in its own field, so turning loading back on restores it.
		autoStartDefaultProgramInput.setInput(autoLoadProgram && defaultProgramFile != null ? autoStartDefaultProgramInputSelection : null);
	}

	public void updateAutoInitializeFromPinReference() {
		autoInitializeInput.setInput(autoInitializeInputSelection);
	}

	public boolean getAutoStartProgramSensorValue() {
		return autoStartDefaultProgramInput.getTriggerValue();
	}

	@InstallationChangedEvent
	public void setAutoStartProgramSensorValue(boolean value) {
		autoStartDefaultProgramInput.setTriggerValue(value);
	}

	public boolean getAutoInitializeSensorValue() {
		return autoInitializeInput.getTriggerValue();
	}

	@InstallationChangedEvent
	@ProgramEntitiesChange
	public void setAutoInitializeSensor(PinReference autoInitializeInput) {
		// Input and selection are both set, so a later updateAutoInitializeFromPinReference
		// reapplies this same pin.
		this.autoInitializeInput.setInput(autoInitializeInput);
		this.autoInitializeInputSelection = autoInitializeInput;
	}

	/**
	 * Whether the robot should be initialized on startup.
	 */
	public boolean shouldInitializeRobot() {
		if (isAutoInitializeRobot() && getAutoInitializeSensor() != null) {
			return true;
		}

		return false;
	}

	public void referenceStateChanged(Reference<?, ?> reference) {
	}

	/**
	 * If the reference of the auto initialization or auto start input is substituted, the input is updated.
	 */
	public void substituteReference(Reference<?, ?> original, Reference<?, ?> substitute) {
		if (substitute instanceof PinReference) {
			// Matching is by identity against the current inputs. The selection is replaced too,
			// so a later update does not bring back the old reference.
			if (original == autoInitializeInput.getInput()) {
				autoInitializeInput.setInput((PinReference) substitute);
				autoInitializeInputSelection = (PinReference) substitute;
			} else if (original == autoStartDefaultProgramInput.getInput()) {
				autoStartDefaultProgramInput.setInput((PinReference) substitute);
				autoStartDefaultProgramInputSelection = (PinReference) substitute;
			}
		}
	}

	/**
	 * Adds the pin references for the auto initialization and auto start program to the collection.
	 */
	public Collection<Object> getReferenceEntities(Collection<Object> entities) {
		entities.add(this.autoInitializeInput.getInput());
		entities.add(this.autoStartDefaultProgramInput.getInput());
		return entities;
	}

	/**
	 * Whether the default program should be started automatically.
	 */
	public boolean shouldAutomaticallyStartDefaultProgram() {
		// This also requires the program file to exist, through shouldLoadProgram.
		if (shouldLoadProgram() && isAutoStartProgram() && getAutoStartProgramSensor() != null) {
			return true;
		}

		return false;
	}

	@Override
	public void readFrom(Options options) {
		// Sensors stored by name are applied first; numeric pin ids in the "defaultProgram"
		// section, when present, replace them below.
		PrimitiveDictionary sensors = options.getSection("Auto");
		String sensorNameToAutoStartProgram = sensors.getString("autostartDefaultProgramSensor", null);
		String autoInitializeSensor = sensors.getString("autoInitializeSensor", null);

		if (sensorNameToAutoStartProgram != null) {
			PinReference autoStartProgramSensor = programReferenceService.getPinReference(sensorNameToAutoStartProgram);
			setAutoStartProgramOnInput(autoStartProgramSensor);
		}

		if (autoInitializeSensor != null) {
			PinReference autoInitializeSensorPin = programReferenceService.getPinReference(autoInitializeSensor);
			setAutoInitializeSensor(autoInitializeSensorPin);
		}

		OptionsSection reader = options.getSection("defaultProgram");
		setProgramFile(new File(reader.getString("defaultProgramFile")));
		setLoadProgramOnStartup(reader.getBoolean("automaitcallyLoadDefaultProgram", false));

		// -2 means the key is absent; the sensor read by name from the "Auto" section is then
		// kept. Program file and load flag are set first so this call sees the values just read.
		int pin = reader.getInteger("autoStartDefaultProgramSensor", -2);
		PinReference input = pin == -2 ? getAutoStartProgramSensor() : getInputPin(pin);
		setAutoStartProgramOnInput(input);
		this.setAutoStartProgramSensorValue(reader.getBoolean("autoStartProgramSensorValue", false));

		pin = reader.getInteger("autoInitializeSensor", -2);
		input = pin == -2 ? getAutoInitializeSensor() : getInputPin(pin);
		setAutoInitializeSensor(input);
		this.setAutoInitializeSensorValue(reader.getBoolean("autoInitializeSensorValue", false));
	}

	/**
	 * Ids 0 to 7 index the standard digital inputs, 8 and 9 the tool digital inputs (id 9 gives
	 * tool index 1). -1 and ids of 10 or more give null.
	 */
	private PinReference getInputPin(int inputPinId) {
		PinReference result = null;
		if (inputPinId == -1) {
			result = null;
		} else if (inputPinId < 8) {
			result = programReferenceService.getPinReference(ioService.getStandardDigitalInputPins()[inputPinId]);
		} else if (inputPinId < 10) {
			result = programReferenceService.getPinReference(ioService.getToolDigitalInputPins()[inputPinId - 8]);
		}
		return result;
	}

	@Override
	public void copyTo(Options options) {
	}

}
