/*
 * Guice module for the default program services. The first five bindings apply to every
 * generation. The "polyscope.generation" system property then chooses G3 implementations only when
 * it equals "g3", and the other classes otherwise. bindAutoStart points three interfaces at one
 * implementation class.
 */
package com.ur.polyscope.defaultprogram;

import com.google.inject.AbstractModule;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G3DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G3DefaultProgramTab;
import com.ur.polyscope.defaultprogram.api.G5DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G5DefaultProgramTab;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.swing.CardPanel;
import com.ur.view.program.StartStopDefaultProgram;

import gui.installation.InstallationComponentProvider;

/**
 * The bindings of the default program bundle, for the generation that Activator.initializeGenerationForTest set.
 */
public class ServiceBinderImpl extends AbstractModule implements ServicesBinder {
	@Override
	protected void configure() {
		bind(AutoStartDefaultProgram.AutoStartResolver.class).to(DialogAutoStartResolver.class);
		bind(AutoLoadWhen.class).to(G3AutoLoadWhen.class);
		bind(LoadProgramOnStartup.class).to(DefaultInstallationLoadProgramOnStartup.class);
		bind(InstallationComponentProvider.class).to(DefaultProgramSettingsProvider.class);
		bind(InstallationComponentConversionStrategy.class).to(DefaultProgramSettingsConverterStrategy.class);

		// Calling equals on the literal keeps an unset property from throwing, so a missing
		// property selects the else branch.
		if ("g3".equals(System.getProperty("polyscope.generation"))) {
			bindAutoStart(G3AutoStartDefaultProgram.class);
			bind(ForceLoadDefaultProgram.class).to(G3AutoLoadDefaultProgram.class);
			bind(DefaultProgramAPI.class).to(G3DefaultProgramAPI.class);
			bind(CardPanel.class).to(G3DefaultProgramTab.class);
		} else {
			bindAutoStart(AutoStartDefaultProgram.class);
			bind(ForceLoadDefaultProgram.class).to(AutoLoadDefaultProgram.class);
			bind(DefaultProgramAPI.class).to(G5DefaultProgramAPI.class);
			bind(CardPanel.class).to(G5DefaultProgramTab.class);
		}
	}

	/**
	 * The intersection bound makes the compiler reject any class that does not implement all three
	 * interfaces. Whether they share one instance depends on that class's scope.
	 */
	private <T extends StartDefaultProgramTrigger & ResetAutoStartTrigger & StartStopDefaultProgram> void bindAutoStart(Class<T> autoStart) {
		bind(StartDefaultProgramTrigger.class).to(autoStart);
		bind(ResetAutoStartTrigger.class).to(autoStart);
		bind(StartStopDefaultProgram.class).to(autoStart);
	}
}
