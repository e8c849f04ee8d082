/*
 * Answers the DefaultProgramAPI queries from two sources: the installation's
 * DefaultProgramSettings component and a provider of G3AutoStartDefaultProgram. Both settings
 * queries look up the component again on every call, so they follow whichever installation is
 * current. The enabled query asks the provider for an instance on every call.
 */
package com.ur.polyscope.defaultprogram.api;

import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.G3AutoStartDefaultProgram;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Provider;

public class G3DefaultProgramAPI implements DefaultProgramAPI
{
  private RobotInstallationLookupService lookupService;
  private Provider<G3AutoStartDefaultProgram> autoStartDefaultProgramProvider;

  @Inject
  private G3DefaultProgramAPI(RobotInstallationLookupService lookupService, Provider<G3AutoStartDefaultProgram> autoStartDefaultProgramProvider)
  {
    this.lookupService = lookupService;
    this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
  }

  @Override
  public boolean isAutoStartProgramConfigured()
  {
    // This only reflects the stored setting. isAutoStartProgramEnabled also checks the runtime
    // state of the auto-start object.
    return lookupService.getComponent(DefaultProgramSettings.class).shouldAutomaticallyStartDefaultProgram();
  }

  @Override
  public boolean isAutoStartProgramEnabled()
  {
    // The instance is not cached in a field. A null result from the provider counts as not
    // enabled.
    G3AutoStartDefaultProgram autoStartDefaultProgram = autoStartDefaultProgramProvider.get();

    // All three conditions must hold. Because of short-circuiting, isAllowedToAutoRun, which is
    // passed null here, is only reached for an existing instance that the user has not
    // interrupted.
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
