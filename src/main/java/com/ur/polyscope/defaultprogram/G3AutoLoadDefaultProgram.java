/*
 * Loads the installation's default program in the background when the program mode becomes
 * ReadOnly or forceLoadProgram is called. Both paths set the volatile shouldLoad flag and call
 * deferredLoad, which starts a loader thread under lock unless one is already recorded. The thread
 * waits for the controller, checks AutoLoadWhen and shouldLoad, loads the file and passes it to
 * DashBoard. Any other mode clears shouldLoad, which ends the wait and makes an in-progress load
 * be dropped before it is set.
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
public class G3AutoLoadDefaultProgram implements ProgramModeHolder.ProgramModeListener, ForceLoadDefaultProgram {

    private final Object lock = new Object();

    private final InstallationComponentLookup lookupService;
    private AutoLoadWhen autoLoadWhen;
    /**
     * Written by mode callbacks and forceLoadProgram, read by the loader thread, hence volatile.
     */
    private volatile boolean shouldLoad = false;
    /**
     * Set under lock when a loader thread is created and set back to null by that thread after its
     * load attempt; while it is non-null, deferredLoad starts nothing new.
     */
    private Thread defferedLoader = null;
    private ControllerInterface controllerInterface;


    @Inject
    G3AutoLoadDefaultProgram(ProgramModeHolder programModeHolder, final InstallationComponentLookup lookupService, AutoLoadWhen autoLoadWhen, ControllerInterface controllerInterface) {
        this.lookupService = lookupService;
        this.autoLoadWhen = autoLoadWhen;
        this.controllerInterface = controllerInterface;
        // After registering, the current mode is applied at once unless it is Unknown, so a
        // ReadOnly mode reached before construction still triggers a load.
        EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class, this);
        ProgramModeHolder.ProgramMode programMode = programModeHolder.getMode();
        if (programMode != ProgramModeHolder.ProgramMode.Unknown) {
            changedMode(programMode);
        }
    }

    @Override
    public void forceLoadProgram() {
        shouldLoad = true;
        deferredLoad();
    }

    public void changedMode(ProgramModeHolder.ProgramMode progMode) {
        if (progMode == ProgramModeHolder.ProgramMode.ReadOnly) {
            shouldLoad = true;
            deferredLoad();
        } else {
            shouldLoad = false;
        }
    }

    private void deferredLoad() {
        // Checking and creating under the same lock ensures concurrent calls create only one
        // thread; a later call only changes shouldLoad, which the running thread reads.
        synchronized (this.lock) {
            if (this.defferedLoader != null) {
                return;
            }
            defferedLoader = new Thread(new Runnable() {
                public void run() {
                    // Wait for the controller unless loading was aborted; give up on timeout
                    if (!controllerInterface.isControllerAvailable() && !Waiting.until(new ControllerAvailableOrAborted(), 732, TimeUnit.DAYS)) {
                        return;
                    }
                    // Both checks run after the wait because the mode, the dashboard or the
                    // settings may have changed while waiting.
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

    private boolean isAutoLoadable() {
        return autoLoadWhen.condition();
    }

    private boolean doLoadDefaultProgram() {
        File defaultFile = this.lookupService.getComponent(DefaultProgramSettings.class).getProgramFile();
        if (defaultFile != null && defaultFile.exists()) {
            ProgramRootNode p = null;
            try {
                // The flag is raised only for the load and reset in finally, so it is cleared on
                // exceptions too.
                DashBoard.autoLoadingNoPopups = true;
                p = ProgramRootNodeLoad.autoloadWithOutKinematicCheck(defaultFile);
            } catch (Exception e) {
                Log.error("Could not load program: " + defaultFile, e);
                return false;
            } finally {
                DashBoard.autoLoadingNoPopups = false;
            }
            // shouldLoad is checked again because the mode may have left ReadOnly during the load;
            // the loaded program is then discarded instead of shown.
            if (!shouldLoad) {
                Log.warning("Program load aborted.");
                return false;
            }
            DashBoard.setProgram(p);
            Log.debug("Program set");
            return true;
        } else {
            Log.warning("Cannot start a non existing program");
            return false;
        }
    }

    /**
     * Satisfied once the controller is available or shouldLoad has been cleared, so leaving
     * ReadOnly also ends the wait.
     */
    private class ControllerAvailableOrAborted implements Waiting.ItHappens {
        @Override
        public boolean itHappened() {
            if (!controllerInterface.isControllerAvailable() && shouldLoad) {
                return false;
            } else {
                return true;
            }
        }
    }
}
