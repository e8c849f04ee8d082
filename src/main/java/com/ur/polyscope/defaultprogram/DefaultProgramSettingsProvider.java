/*
 * Supplies DefaultProgramSettings as an InstallationComponent by delegating each get() to the
 * injected provider; the constructor is private and marked @Inject, so only the injector creates
 * instances.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.installation.InstallationComponent;

import gui.installation.InstallationComponentProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultProgramSettingsProvider implements InstallationComponentProvider {

    private Provider<DefaultProgramSettings> defaultProgramSettingsProvider;

    @Inject
    private DefaultProgramSettingsProvider(Provider<DefaultProgramSettings> defaultProgramSettingsProvider) {
	this.defaultProgramSettingsProvider = defaultProgramSettingsProvider;
    }

    public InstallationComponent get() {
	return defaultProgramSettingsProvider.get();
    }
}
