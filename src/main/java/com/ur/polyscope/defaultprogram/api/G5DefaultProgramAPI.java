/*
 * Implements the same three DefaultProgramAPI queries with AutoStartDefaultProgram as the provided
 * type. The two settings answers read DefaultProgramSettings from the installation lookup on each
 * call, so a newly loaded installation is picked up without further wiring. The enabled answer
 * combines stored configuration with the runtime auto-start object.
 */
package com.ur.polyscope.defaultprogram.api;

import com.ur.polyscope.defaultprogram.AutoStartDefaultProgram;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Provider;

public class G5DefaultProgramAPI implements DefaultProgramAPI
{
  private RobotInstallationLookupService lookupService;
  private Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider;

  @Inject
  private G5DefaultProgramAPI(RobotInstallationLookupService lookupService, Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider)
  {
    this.lookupService = lookupService;
    this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
  }

  @Override
  public boolean isAutoStartProgramConfigured()
  {
    // This is the stored configuration only. A user interruption at runtime does not change this
    // result.
    return lookupService.getComponent(DefaultProgramSettings.class).shouldAutomaticallyStartDefaultProgram();
  }

  @Override
  public boolean isAutoStartProgramEnabled()
  {
    AutoStartDefaultProgram autoStartDefaultProgram = autoStartDefaultProgramProvider.get();

    // The result is true only when an instance exists, the user has not interrupted it, and it
    // allows auto-run when asked with a null argument. The later checks are skipped once an
    // earlier one fails.
    if (autoStartDefaultProgram != null && !autoStartDefaultProgram.isUserInterrupted() && autoStartDefaultProgram.isAllowedToAutoRun(null))
    {
      return true;
    }

    return false;
  }

  @Override
  public boolean isLoadProgramOnStartup()
  {
    return lookupService.getComponent(DefaultProgramSettings.class).isLoadProgramOnStartup();
  }
}
