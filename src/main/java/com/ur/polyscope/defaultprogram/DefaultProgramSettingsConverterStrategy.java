/*
 * Converts DefaultProgramSettings to and from persisted attributes. marshal writes the program
 * path relative to the programs directory, the auto-load flag, and, for each of the initialize and
 * auto-start sensors, its key and trigger level only when that sensor is set. unmarshal takes a
 * settings object from the injected provider and rebuilds the file against the programs directory.
 * It reads each sensor pair only when its legacy flag is absent or true, turning stored names into
 * pin references through ProgramReferenceService. getClassAliases maps the
 * "DefaultProgramSettings" name to the class.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.disk.Directories;
import com.ur.lang.StringUtils;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.pin.PinReference;
import com.ur.util.persist.FileUtils;

import gui.program.services.ProgramReferenceService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultProgramSettingsConverterStrategy extends ConversionStrategyTemplate<DefaultProgramSettings> implements InstallationComponentConversionStrategy<DefaultProgramSettings> {

    private static final String DEFAULT_PROGRAM_SETTINGS = "DefaultProgramSettings";
    static final String AUTO_START_PROGRAM_SENSOR = "nameOfSensorToAutoStartProgram";
    private static final String AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL = "triggerValueToStartProgram";
    static final String AUTO_INITIALIZE_SENSOR = "nameOfSensorToInitialize";
    private static final String AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL = "triggerValueToInitialize";
    private static final String FILE_NAME = "fileName";
    private static final String AUTO_LOAD="autoLoad";
    /**
     * These legacy names are only read, through loadDataFor in unmarshal; marshal never writes
     * them.
     */
    @Deprecated //Just catch the names for reading
    static final String AUTO_START="autoStart";
    @Deprecated
    static final String AUTO_INIT_ROBOT="autoInitRobot";

    private Provider<DefaultProgramSettings> defaultProgramSettingsProvider;
    private final ProgramReferenceService programRefService;

    @Inject
    public DefaultProgramSettingsConverterStrategy(Provider<DefaultProgramSettings> defaultProgramSettingsProvider, ProgramReferenceService programRefService) {
        super(DefaultProgramSettings.class);
        this.defaultProgramSettingsProvider = defaultProgramSettingsProvider;
        this.programRefService = programRefService;
    }

    @Override
    public void marshal(DefaultProgramSettings settings, PersistWriter writer) {
        // The path is stored relative to Directories.programs(), so unmarshal can rebuild it with
        // new File(Directories.programs(), name); with no program file the attribute is omitted
        // and unmarshal leaves the file unset.
        if (settings.getProgramFile() != null) {
            writer.addAttribute(FILE_NAME, FileUtils.relativize(Directories.programs(), settings.getProgramFile()));
        }

        writer.addAttribute(AUTO_LOAD, settings.isLoadProgramOnStartup());
        // Key and trigger level are written as a pair only when a sensor is set; a missing key
        // later reads as null, which getReference turns back into a null sensor.
        if (settings.getAutoInitializeSensor() != null) {
            writer.addAttribute(AUTO_INITIALIZE_SENSOR, settings.getAutoInitializeSensor().getKey());
            writer.addAttribute(AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL, settings.getAutoInitializeSensorValue());
        }

        if (settings.getAutoStartProgramSensor() != null) {
            writer.addAttribute(AUTO_START_PROGRAM_SENSOR, settings.getAutoStartProgramSensor().getKey());
            writer.addAttribute(AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL, settings.getAutoStartProgramSensorValue());
        }
    }

    @Override
    public DefaultProgramSettings unmarshal(PersistReader reader) {
        DefaultProgramSettings settings = defaultProgramSettingsProvider.get();

        if (reader.getStringAttribute(FILE_NAME) != null) {
            settings.setProgramFile(new File(Directories.programs(), reader.getStringAttribute(FILE_NAME)));
        }
        settings.setLoadProgramOnStartup(reader.getBooleanAttribute(AUTO_LOAD));
        // The sensor pair is applied unless the legacy flag is present and false; in that case the
        // provider's values for these fields are kept.
        if(loadDataFor(reader, AUTO_INIT_ROBOT)) {
          settings.setAutoInitializeSensor(getReference(reader.getStringAttribute(AUTO_INITIALIZE_SENSOR)));
          settings.setAutoInitializeSensorValue(reader.getBooleanAttribute(AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL));
        }

        if(loadDataFor(reader, AUTO_START)) {
          settings.setAutoStartProgramOnInput(getReference(reader.getStringAttribute(AUTO_START_PROGRAM_SENSOR)));
          settings.setAutoStartProgramSensorValue(reader.getBooleanAttribute(AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL));
        }
        return settings;
    }

    /**
     * True when the attribute is missing or present and true, false only when it is present and
     * false. For example, autoStart="false" skips the auto-start sensor, while a file without
     * autoStart loads it.
     */
    private boolean loadDataFor(PersistReader reader, String attributeName) {
        if(reader.hasOneOfAttributes(attributeName) && reader.getBooleanAttribute(attributeName)) {
            return true;
        }

        if(!reader.hasOneOfAttributes(attributeName)) {
          return true;
        }
        return false;
    }

    /**
     * A null, empty or whitespace-only name yields a null reference without asking the service, so
     * blank stored sensor names mean "no sensor".
     */
    protected PinReference getReference(String pinName) {
        if(StringUtils.isNullOrOnlyWhitespace(pinName)) {
          return null;
        }
        return programRefService.getPinReference(pinName);
    }

    @Override
    public Map<String, Class<? extends DefaultProgramSettings>> getClassAliases(boolean forMarshalling) {
        // An anonymous HashMap subclass filled by an instance initializer; a new map is built on
        // every call, whatever forMarshalling is.
        return new HashMap<String, Class<? extends DefaultProgramSettings>>() {{put(DEFAULT_PROGRAM_SETTINGS, DefaultProgramSettings.class);}};
    }
}
