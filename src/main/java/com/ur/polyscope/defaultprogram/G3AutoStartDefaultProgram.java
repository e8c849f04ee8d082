/*
 * Starts the default program when the configured input triggers, and handles the start and stop
 * buttons. Program mode and program state events enable or disable triggering. triggered plays the
 * program only when the installation asks for auto-start, the loaded program is the stopped
 * default file and the user has not interrupted. Pressing stop or a switch to Unknown mode sets
 * userInterrupted, after informing the resolver. Pressing start in ReadOnly mode then asks whether
 * to re-enable auto-start and play.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.gui.threading.WorkerDeamon;
import com.ur.view.program.StartStopDefaultProgram;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.program.FileManagementProgramComponent;
import gui.program.ProgramRootNode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class G3AutoStartDefaultProgram extends AbstractInputTrigger implements StartStopDefaultProgram, ProgramStateListener, ProgramModeHolder.ProgramModeListener, ResetAutoStartTrigger, StartDefaultProgramTrigger {

    /**
     * Marker value that resetTriggerValid stores in the inherited prevTriggerLevel.
     */
    public static final int AFTER_AUTO_INITIALIZE = -2;

    private final ProgramModeHolder programModeHolder;
    private final AutoStartDefaultProgram.AutoStartResolver resolver;
    /**
     * Set by interruptTriggering and cleared only by startButtonPushed after a YES or NO answer;
     * while true, triggered does nothing.
     */
    private boolean userInterrupted = false;

    @Inject
    public G3AutoStartDefaultProgram(final ProgramModeHolder programModeHolder, final RobotInstallationLookupService lookupService, AutoStartDefaultProgram.AutoStartResolver resolver) {
        super(lookupService);
        this.programModeHolder = programModeHolder;
        this.resolver = resolver;

        EventNotificationService.register(this, ProgramStateListener.class, this);
        EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class, this);
        ProgramModeHolder.ProgramMode programMode = programModeHolder.getMode();
        if (programMode != ProgramModeHolder.ProgramMode.Unknown) {
            changedMode(programMode);
        }

        // On each installation load, its DefaultProgramSettings refresh their auto-start sensor
        // from the pin reference; installations without that component are skipped.
        EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
            @Override
            public void installationLoaded(Installation installation) {
                final DefaultProgramSettings programSettings = installation.getComponent(DefaultProgramSettings.class);
                if (programSettings != null) {
                    programSettings.updateAutoStartFromPinReference();
                }
            }
        });
    }

    public boolean accordingInstallationAutomaticallyStartDefaultProgram() {
        DefaultProgramSettings defaultProgramSettings = this.lookupService.getComponent(DefaultProgramSettings.class);
        return defaultProgramSettings.shouldAutomaticallyStartDefaultProgram();
    }

    public boolean shouldAutomaticallyStartDefaultProgram() {
        // Returning early when no program is loaded keeps the comparison below from dereferencing
        // a null program.
        if (!accordingInstallationAutomaticallyStartDefaultProgram() || DashBoard.getProgram() == null) {
            return false;
        }
        boolean isStopped = DashBoard.getProgramState() == ProgramState.STOPPED;
        ProgramRootNode programRootNode = DashBoard.getProgram();
        // File.equals compares path names, so the same file reached through a differently written
        // path counts as a different program.
        boolean isLoadedProgramSameAsDefaultProgram = this.lookupService.getComponent(DefaultProgramSettings.class).getProgramFile().equals(programRootNode.getComponent(FileManagementProgramComponent.class).getFile(programRootNode));
        if (isStopped && isLoadedProgramSameAsDefaultProgram) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean preCondition(RobotState rs) {
        // Requires robot mode RUNNING, master safety NORMAL or REDUCED, and a loaded program.
        return rs.robotMode == RobotMode.RUNNING && isAllowedToAutoRun(rs) && DashBoard.getProgram() != null;
    }

    public boolean isAllowedToAutoRun(RobotState rs) {
        // A null state falls back to the latest robot state.
        if (rs == null) {
            rs = RobotState.getLatestRobotState();
        }
        return EqualsUtil.equalsOneOf(rs.masterSafetyState, SafetyMode.NORMAL, SafetyMode.REDUCED);
    }

    @Override
    public void triggered(RobotState rs) {
        // Triggering is disabled right after starting, so one trigger plays once;
        // programStateChanged re-enables it when the program stops.
        if (!userInterrupted && this.shouldAutomaticallyStartDefaultProgram()) {
            doAutoStartDefaultProgram();
            disableTriggering();
        }
    }

    @WorkerDeamon
    private void doAutoStartDefaultProgram() {
        Log.info("Auto starting program");
        DashBoard.play();
    }

    @Override
    protected boolean updateTriggerSettings(Installation installation) {
        // Settings from the given installation win; otherwise the lookup service's current
        // settings are used, and false is returned when neither has them.
        DefaultProgramSettings defaultProgramSettings = getComponent(installation, DefaultProgramSettings.class);
        if (defaultProgramSettings == null) {
            defaultProgramSettings = this.lookupService.getComponent(DefaultProgramSettings.class);
        }
        if (defaultProgramSettings != null) {
            return updateTriggerSettings(defaultProgramSettings.getAutoStartProgramSensor(), defaultProgramSettings.getAutoStartProgramSensorValue());
        }
        return false;
    }


    /**
     * ReadOnly enables or disables triggering according to the installation; Unknown disables it
     * and counts as a user interruption; other modes leave triggering as it was.
     */
    public void changedMode(ProgramModeHolder.ProgramMode progMode) {
        if (progMode == ProgramModeHolder.ProgramMode.ReadOnly) {
            if (accordingInstallationAutomaticallyStartDefaultProgram()) {
                enableTriggering();
            } else {
                disableTriggering();
            }
        } else if (progMode == ProgramModeHolder.ProgramMode.Unknown) {
            disableTriggering();
            interruptTriggering();
        }
    }

    @Override
    public void programStateChanged(ProgramState oldState, ProgramState newState) {
        // STOPPED re-enables only if the installation wants auto-start; PLAYING disables so a
        // running program is not retriggered; other states such as PAUSED change nothing.
        if (newState == ProgramState.STOPPED) {
            if (accordingInstallationAutomaticallyStartDefaultProgram()) {
                enableTriggering();
            }
        } else if (newState == ProgramState.PLAYING) {
            disableTriggering();
        }
    }

    @Override
    public void stopButtonPushed() {
        DashBoard.stopProgram();
        interruptTriggering();
    }

    private void interruptTriggering() {
        // The message is shown and the flag set only once per interruption, and only when
        // auto-start is configured.
        if (!userInterrupted && accordingInstallationAutomaticallyStartDefaultProgram()) {
            resolver.informAutoStartWillBeDisabled();
            Log.info("User interrupted the autostart by pressing stop.");
            userInterrupted = true;
        }
    }


    @Override
    public void startButtonPushed() {
        boolean enableAutoStart = false;
        boolean isTogglePlayRequired = true;
        // The dialog appears only after an interruption, in ReadOnly mode, with auto-start
        // configured; otherwise the button just toggles play.
        boolean askForInput = accordingInstallationAutomaticallyStartDefaultProgram() && isUserInterrupted() && (programModeHolder.getMode() == ProgramModeHolder.ProgramMode.ReadOnly);

        if (askForInput) {
            DashBoard.fanOutProgramState();
            DialogReturnValue decision = resolver.shouldPlayProgramAfterEnabling();
            // YES re-enables auto-start and toggles play, NO re-enables without toggling, and any
            // other answer does neither.
            if (decision == DialogReturnValue.YES) {
                enableAutoStart = true;
                isTogglePlayRequired = true;
            } else if (decision == DialogReturnValue.NO) {
                enableAutoStart = true;
                isTogglePlayRequired = false;
            } else {
                enableAutoStart = false;
                isTogglePlayRequired = false;
            }
        }
        if (enableAutoStart) {
            Log.info("AutoStartDefaultProgram: Autostart reenabled by pressing start.");
            userInterrupted = false;
        }
        if (isTogglePlayRequired) {
            togglePlay();
        }
    }

    /**
     * STOPPED plays, PLAYING pauses and PAUSED resumes; any other state is left untouched.
     */
    private static void togglePlay() {
        if (DashBoard.getProgramState() == ProgramState.STOPPED)
            DashBoard.play();
        else if (DashBoard.getProgramState() == ProgramState.PLAYING)
            DashBoard.pauseProgram();
        else if (DashBoard.getProgramState() == ProgramState.PAUSED)
            DashBoard.resume();
    }

    public boolean isUserInterrupted() {
        return this.userInterrupted;
    }

    @Override
    public void resetTriggerValid() {
        this.prevTriggerLevel = AFTER_AUTO_INITIALIZE;
    }
}
