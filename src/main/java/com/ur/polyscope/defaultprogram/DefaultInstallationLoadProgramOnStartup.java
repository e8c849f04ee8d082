/*
 * Startup hook that says whether the default program should be loaded, and loads it on request.
 * shouldLoad is false when the installation has no DefaultProgramSettings; otherwise the settings
 * decide. load forces the load through ForceLoadDefaultProgram and does not re-check shouldLoad,
 * so callers are expected to check it first.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.util.Optional;

import javax.inject.Inject;

public class DefaultInstallationLoadProgramOnStartup implements LoadProgramOnStartup {

    private InstallationComponentLookup lookup;
    private ForceLoadDefaultProgram autoLoadDefaultProgram;

    @Inject
    private DefaultInstallationLoadProgramOnStartup (InstallationComponentLookup lookup, ForceLoadDefaultProgram autoLoadDefaultProgram){
        this.lookup = lookup;
        this.autoLoadDefaultProgram = autoLoadDefaultProgram;
    }

    @Override
    public boolean shouldLoad() {
        Optional<DefaultProgramSettings> settings =  lookup.get(DefaultProgramSettings.class);
        if (settings.isPresent()) {
            return settings.get().shouldLoadProgram();
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        autoLoadDefaultProgram.forceLoadProgram();
    }

}
