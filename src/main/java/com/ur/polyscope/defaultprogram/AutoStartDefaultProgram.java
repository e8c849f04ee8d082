/*
 * Decides when to start the dashboard's default program without user action, and handles the
 * dashboard start and stop buttons. The constructor registers for program-state, program-mode and
 * installation-loaded events. Mode and state changes turn the inherited triggering on or off. When
 * a trigger fires and preCondition holds, triggered plays the program and then disables
 * triggering. Pressing stop sets a userInterrupted flag that blocks further auto starts until
 * start is pressed and the resolver's dialog answers YES or NO. The resolver supplies both that
 * question and the notice shown when autostart is interrupted.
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
public class AutoStartDefaultProgram extends AbstractInputTrigger implements StartStopDefaultProgram, ProgramStateListener, ProgramModeHolder.ProgramModeListener, ResetAutoStartTrigger, StartDefaultProgramTrigger{
    /**
     * Value that resetTriggerValid writes into the inherited prevTriggerLevel.
     */
    public static final int AFTER_AUTO_INITIALIZE = -2;
    private final ProgramModeHolder programModeHolder;
    private final AutoStartResolver resolver;
    
    /**
     * Set when the user stops the program while autostart is configured. While it is true,
     * triggered never starts the program. Only startButtonPushed clears it, after a YES or NO
     * answer.
     */
    private boolean userInterrupted = false;

    @Inject
    public AutoStartDefaultProgram(final ProgramModeHolder programModeHolder, final RobotInstallationLookupService lookupService, final AutoStartResolver resolver){
        super(lookupService);
        this.programModeHolder = programModeHolder;
        this.resolver = resolver;
        EventNotificationService.register(this, ProgramStateListener.class,this);
        EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class, this);
        // Applies a mode that is already known at construction. Unknown is skipped so that
        // construction does not disable triggering or record an interruption.
        ProgramModeHolder.ProgramMode programMode = programModeHolder.getMode();
        if (programMode != ProgramModeHolder.ProgramMode.Unknown) {
            changedMode(programMode);
        }

        EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template(){
            @Override
            public void installationLoaded(Installation installation) {
                // On each installation load the autostart setting is refreshed from its pin
                // reference. Installations without DefaultProgramSettings are ignored.
                DefaultProgramSettings programSettings = installation.getComponent(DefaultProgramSettings.class);
                if(programSettings!=null) {
                    programSettings.updateAutoStartFromPinReference();
                }
            }
        });

    }
    /**
     * Reads only the configured setting. Unlike shouldAutomaticallyStartDefaultProgram, it does
     * not look at the dashboard's program or its state.
     */
    public boolean shouldAutoStartDefaultProgram(){
            return lookupService.getComponent(DefaultProgramSettings.class).shouldAutomaticallyStartDefaultProgram();
    }

    public boolean shouldAutomaticallyStartDefaultProgram(){
        /**
         * We can auto start the program only when the program on the dashboard
         * is stopped and is the default program.
         */
        if( shouldAutoStartDefaultProgram() && DashBoard.getProgram() != null) {
            boolean isStopped = DashBoard.getProgramState() == ProgramState.STOPPED;
            ProgramRootNode programRootNode = DashBoard.getProgram();
            // True when the program file stored in the settings equals the file the dashboard
            // program came from.
            final boolean onDashBoardIsSameAsDefaultProgram = (lookupService.getComponent(DefaultProgramSettings.class).getProgramFile().equals(programRootNode.getComponent(FileManagementProgramComponent.class).getFile(programRootNode)));
            if (isStopped && onDashBoardIsSameAsDefaultProgram) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    @Override
    public boolean preCondition(final RobotState rs) {

        // Gate for the trigger: the robot must be RUNNING, the safety state must be NORMAL or
        // REDUCED, and a program must be loaded. The check that the program is the stopped default
        // program happens later, in triggered.
        if(rs.robotMode == RobotMode.RUNNING && isAllowedToAutoRun(rs) && DashBoard.getProgram() != null) {
            return true;
        }
        return false;
    }

    public boolean isAllowedToAutoRun(RobotState rs) {
        if(rs == null){
            // A null state falls back to the latest robot state, so callers without a state at
            // hand can pass null.
            rs = RobotState.getLatestRobotState();
        }
        return EqualsUtil.equalsOneOf(rs.masterSafetyState, SafetyMode.NORMAL, SafetyMode.REDUCED);
    }

    @Override
    public void triggered(RobotState rs) {

        // Triggering is disabled after a start so that one trigger gives one start.
        // programStateChanged enables it again once the program returns to STOPPED with autostart
        // configured.
        if(!userInterrupted&&shouldAutomaticallyStartDefaultProgram()){
            doAutoStartDefaultProgram();
            disableTriggering();
        }

    }
    @WorkerDeamon
    private void doAutoStartDefaultProgram() {
        Log.info("Auto starting program");
        DashBoard.play();
    }
    /**
     * Looks up the settings in the given installation first and falls back to the lookup service.
     * Returns false when neither has them; otherwise returns the inherited overload's result for
     * the configured sensor and its value.
     */
    @Override
    protected boolean updateTriggerSettings(Installation installation) {
        // Get settings
        DefaultProgramSettings defaultProgramSettings = getComponent(installation, DefaultProgramSettings.class);

        // Try loading again if necessary
        if (defaultProgramSettings==null){
            defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
        }

        // Set settings
        if (defaultProgramSettings!=null) {
            return updateTriggerSettings(
                    defaultProgramSettings.getAutoStartProgramSensor(),
                    defaultProgramSettings.getAutoStartProgramSensorValue()
            );
        } else {
            return false;
        }
    }
    @Override
    public void changedMode(ProgramModeHolder.ProgramMode newMode) {
        // In ReadOnly or Editable mode, triggering simply follows the autostart setting.
        if(newMode == ProgramModeHolder.ProgramMode.ReadOnly || newMode == ProgramModeHolder.ProgramMode.Editable){
            if(shouldAutoStartDefaultProgram()) {
                enableTriggering();
            }else{
                disableTriggering();
            }
        } else if(newMode == ProgramModeHolder.ProgramMode.Unknown){
            disableTriggering();
            interruptTriggering();
        }
    }

    /**
     * If the program is stopped, autostart triggering is enabled when autostart is configured.
     * If the program starts playing, triggering is disabled.
     */
    @Override
    public void programStateChanged(ProgramState oldState, ProgramState newState) {
        if(newState == ProgramState.STOPPED){

            if(shouldAutoStartDefaultProgram()) {
                    enableTriggering();
            }
        } else if(newState == ProgramState.PLAYING){
            disableTriggering();
        }
    }

    @Override
    public void stopButtonPushed() {
        // The program is stopped first, then the interruption is recorded. interruptTriggering
        // informs the resolver and sets the flag only once, and only when autostart is configured.
        DashBoard.stopProgram();
        interruptTriggering();
    }
    private void interruptTriggering(){
        if(!userInterrupted && shouldAutoStartDefaultProgram()){
            resolver.informAutoStartWillBeDisabled();
            Log.info("User interrupted the autostart by pressing stop.");
            userInterrupted = true;
        }
    }
    @Override
    public void startButtonPushed() {
        boolean askForInput = false;
        boolean enableAutoStart = false;
        boolean isTogglePlayRequired = true;
        // The question is asked only when autostart is configured, the user has interrupted it,
        // and the mode is ReadOnly or Editable. Otherwise the flag is left as it is and play is
        // toggled.
        askForInput=(shouldAutoStartDefaultProgram()&&isUserInterrupted())&&(programModeHolder.getMode()== ProgramModeHolder.ProgramMode.ReadOnly|| programModeHolder.getMode()== ProgramModeHolder.ProgramMode.Editable);
        if(askForInput) {
            DashBoard.fanOutProgramState();
            //We need to ask the user if they want to reenable auto run
            DialogReturnValue decision = resolver.shouldPlayProgramAfterEnabling();
            // YES clears the interruption and toggles play. NO clears it without toggling. Any
            // other answer leaves autostart blocked and does not toggle.
            if(decision == DialogReturnValue.YES){
                enableAutoStart = true;
                isTogglePlayRequired = true;
            }else if(decision == DialogReturnValue.NO){
                enableAutoStart = true;
                isTogglePlayRequired = false;
            }else{
                enableAutoStart = false;
                isTogglePlayRequired = false;
            }
        }
        if(enableAutoStart){
            Log.info("AutoStartDefaultProgram: Autostart reenabled by pressing start.");
            userInterrupted = false;
        }
        if(isTogglePlayRequired) {
            togglePlay();
        }
    }
    /**
     * STOPPED becomes playing, PLAYING becomes paused, and PAUSED is resumed. Any other state
     * leaves the dashboard untouched. The state is read again for each comparison.
     */
    private static void togglePlay(){
        if (DashBoard.getProgramState() == ProgramState.STOPPED){
            DashBoard.play();
        }else if (DashBoard.getProgramState() == ProgramState.PLAYING){
            DashBoard.pauseProgram();
        }else if (DashBoard.getProgramState() == ProgramState.PAUSED){
            DashBoard.resume();
        }
    }
    public boolean isUserInterrupted(){
        return userInterrupted;
    }
    @Override
    public void resetTriggerValid() {
        prevTriggerLevel = AFTER_AUTO_INITIALIZE;
    }
    public interface AutoStartResolver{
        DialogReturnValue shouldPlayProgramAfterEnabling();

        void informAutoStartWillBeDisabled();
    }
    
}
