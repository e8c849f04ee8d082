/*
 * Loads the installation's default program file into the dashboard when the program mode becomes
 * ReadOnly or Editable, or when a load is forced. The load runs on a background thread, which
 * first waits until the controller is available. The volatile shouldLoad flag lets a later mode
 * change end that wait early or discard a program that has already been loaded. The lock guards
 * the loader field, so only one loader thread is created at a time.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeLoad;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutoLoadDefaultProgram implements ProgramModeHolder.ProgramModeListener, ForceLoadDefaultProgram {
    private final Object lock = new Object();
    private final InstallationComponentLookup lookupService;
    private AutoLoadWhen autoLoadWhen;
    private volatile boolean shouldLoad = false;
    private Thread defferedLoader = null;

    private ControllerInterface controllerInterface;

    @Inject
    AutoLoadDefaultProgram(ProgramModeHolder programModeHolder,
            final InstallationComponentLookup lookupService, AutoLoadWhen autoLoadWhen,
            final ControllerInterface controllerInterface) {
        this.lookupService = lookupService;
        this.autoLoadWhen = autoLoadWhen;
        this.controllerInterface = controllerInterface;

        EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class, this);
        // The current mode is applied right away, so a mode set before registration is not missed.
        ProgramModeHolder.ProgramMode mode = programModeHolder.getMode();
        if (mode != ProgramModeHolder.ProgramMode.Unknown) {
            changedMode(mode);
        }
    }

    private boolean isAutoLoadable() {
        return autoLoadWhen.condition();
    }

    @Override
    public void changedMode(ProgramModeHolder.ProgramMode newMode) {
        if (newMode == ProgramModeHolder.ProgramMode.ReadOnly || newMode == ProgramModeHolder.ProgramMode.Editable) {
            shouldLoad = true;
            deferredLoad();
        } else {
            shouldLoad = false;
        }
    }

    @Override
    public void forceLoadProgram() {
        shouldLoad = true;
        deferredLoad();
    }

    private void deferredLoad() {
        synchronized (lock) {
            // A pending loader is reused. It reads the latest shouldLoad when it gets to that
            // check.
            if (defferedLoader != null) {
                return;
            }
            defferedLoader = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!(controllerInterface.isControllerAvailable() ||
                            Waiting.until(new ControllerAvailableOrAborted(), 732, TimeUnit.DAYS))) {
                        return;
                    }
                    if (isAutoLoadable() && shouldLoad) {
                        doLoadDefaultProgram();
                    }
                    synchronized (lock) {
                        defferedLoader = null;
                    }
                }
            });
        }
        defferedLoader.start();
    }

    private boolean doLoadDefaultProgram() {
        DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);
        File defaultFile = settings.getProgramFile();
        if (defaultFile != null && defaultFile.exists()) {
            ProgramRootNode p = null;
            try {
                // Popups are suppressed during the load, and the finally block restores them even
                // when loading throws.
                DashBoard.autoLoadingNoPopups = true;
                p = ProgramRootNodeLoad.autoloadWithOutKinematicCheck(defaultFile);
            } catch (Exception e) {
                Log.error("Could not load program: " + defaultFile, e);
                return false;
            } finally {
                DashBoard.autoLoadingNoPopups = false;
            }

            // shouldLoad is checked again because the mode may have changed while the file was
            // loading.
            if (!shouldLoad) {
                Log.warning("Program load aborted.");
                return false;
            } else {
                DashBoard.setProgram(p);
                Log.debug("Program set");
                return true;
            }
        } else {
            Log.warning("Cannot start a non existing program");
            return false;
        }
    }

    /**
     * Ends the wait when the controller is available or when loading has been cancelled.
     */
    private class ControllerAvailableOrAborted implements Waiting.ItHappens {
        public boolean itHappened() {
            if (controllerInterface.isControllerAvailable()) {
                return true;
            } else if (!shouldLoad) {
                return true;
            }
            return false;
        }
    }
}
