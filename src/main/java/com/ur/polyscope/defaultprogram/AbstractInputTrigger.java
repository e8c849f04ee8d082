package com.ur.polyscope.defaultprogram;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.Trigger;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import gui.installation.RobotInstallationLookupService;

/**
 * Registers listener for responding to input provided robot's controller layer.
 * <p/>
 * It also registers for installation changes to reconfigure
 *
 */
public abstract class AbstractInputTrigger implements InstallationStateListener, Trigger, RobotStateListener {
    /**
     * Sentinel for "no reading yet". It is never 0 or 1, so the first reading at the configured
     * level after boot counts as a new edge.
     */
    public static final int AFTER_BOOT = -1;
    private final Object listenLock = new Object();
    protected final RobotInstallationLookupService lookupService;
    private int triggerLevel;
    protected int prevTriggerLevel = AFTER_BOOT;
    private Pin<?> triggerInput;
    private boolean triggered = false;
    private boolean trigger_valid = false;

    boolean enableTriggerAction = false;

    public AbstractInputTrigger(RobotInstallationLookupService lookupService) {
        this.lookupService = lookupService;
        EventNotificationService.register(this, InstallationStateListener.class, this);
    }

    /**
     * PreCondition when to process new robot state.
     *
     * @param rs latest robot state
     * @return true if ready to accept and process new robot state
     */
    public abstract boolean preCondition(RobotState rs);

    /**
     * method only called when preCondition is met,
     * and triggerLevel was triggered with correct level
     *
     * @param rs latest robot state
     */
    public abstract void triggered(RobotState rs);

    @Override
    public void onPress() {
        // Robot state is only listened to while the input is at the configured level; pressing
        // with a low trigger level stops listening.
        if (triggerLevel == 1) {
            EventNotificationService.register(this, RobotStateListener.class, this);
        } else {
            EventNotificationService.unregister(this, RobotStateListener.class);
        }
        // Evaluates the latest state at once so this press is not missed while waiting for the
        // next state update.
        if (enableTriggerAction) {
            updateRobotState(RobotState.getLatestRobotState());
        }
    }

    @Override
    public void onRelease() {
        if (triggerLevel == 0) {
            EventNotificationService.register(this, RobotStateListener.class, this);
        } else {
            EventNotificationService.unregister(this, RobotStateListener.class);
        }
        if (enableTriggerAction) {
            updateRobotState(RobotState.getLatestRobotState());
        }
    }

    /**
     * Processes a new robot state and calls triggered when the configured level has just been reached.
     */
    public void updateRobotState(RobotState rs) {
        if (preCondition(rs) && trigger_valid) {
            int level = getTriggerLevel();
            // Fires only on a transition to the configured level. With triggerLevel 1: prev 0 and
            // level 1 fires, but a following reading of 1 does not.
            triggered = level == triggerLevel && prevTriggerLevel != triggerLevel;
            // Readings are only recorded while preCondition holds. A level reached while
            // preCondition is false still fires once preCondition becomes true.
            prevTriggerLevel = level;

            if (triggered) {
                // Stops listening before the callback so one activation is handled once. The next
                // onPress/onRelease registers again.
                EventNotificationService.unregister(this, RobotStateListener.class);
                this.triggered(rs);
            }
        }
    }

    /**
     * Enables the listening of state of configured trigger.
     */
    protected void enableTriggering() {
        synchronized (listenLock) {
            if (!enableTriggerAction) {
                // Records the current level before enabling, so a level already held does not
                // fire. Only a fresh edge fires.
                invalidateTrigger();
                enableTriggerAction = true;
            }
        }
    }

    /**
     * Disables listing of updates to state of trigger.
     */
    protected void disableTriggering() {
        synchronized (listenLock) {
            if (enableTriggerAction) {
                EventNotificationService.unregister(this, RobotStateListener.class);
                enableTriggerAction = false;
            }
        }
    }

    public void updateTrigger() {
        if (trigger_valid) {
            int level = getTriggerLevel();
            triggered = (level == triggerLevel) && (prevTriggerLevel != triggerLevel);
            prevTriggerLevel = level;
        } else {
            triggered = false;
        }
    }

    /**
     * Byte and Boolean are handled. Any other non-Integer value throws ClassCastException, and a
     * null value throws NullPointerException on unboxing.
     */
    private int getTriggerLevel() {
        // This is required as some digital inputs return Byte and some Boolean
        final int level;
        if (triggerInput.getValue() instanceof Byte) {
            level = (Byte) triggerInput.getValue();
        } else if (triggerInput.getValue() instanceof Boolean) {
            level = ((Boolean) triggerInput.getValue()).booleanValue() ? 1 : 0;
        } else {
            level = (Integer) triggerInput.getValue();
        }
        return level;
    }

    /**
     * called before (re)enabling trigger
     * this ensures the next activation will
     * be registered as well
     */
    private void invalidateTrigger() {
        // Skipped after boot, so a level already held at startup can still fire.
        if (prevTriggerLevel != AFTER_BOOT) {
            updateTrigger();
            // updateTrigger may have set triggered; this call is only meant to sync
            // prevTriggerLevel.
            triggered = false; // clear trigger
        }
    }

    protected boolean isTriggering() {
        return enableTriggerAction;
    }

    public boolean isTriggerValid() {
        return trigger_valid;
    }

    protected boolean updateTriggerSettings(PinReference triggerInput, boolean triggerLevel) {
        // The level is stored even when the pin cannot be resolved. In that case the previous
        // triggerInput is kept and false is returned.
        this.triggerLevel = triggerLevel ? 1 : 0;

        if (triggerInput != null && triggerInput.dereference() != null) {
            this.triggerInput = triggerInput.dereference();
            Log.info("Using sensor: " + triggerInput.toString());
            return true;
        }
        return false;
    }

    protected abstract boolean updateTriggerSettings(Installation installation);

    @Override
    public void installationLoaded(Installation installation) {
        // The result becomes trigger_valid. Without a valid trigger, updateRobotState and
        // updateTrigger never fire.
        trigger_valid = updateTriggerSettings(installation);
    }

    @Override
    public void installationModified() {

    }

    /**
     * Only load and save reconfigure the trigger, so unsaved modifications have no effect.
     */
    @Override
    public void installationSaved() {
        trigger_valid = updateTriggerSettings(lookupService.getInstallation());
    }

    @Override
    public void installationLoadFailed() {

    }

    /**
     * Returns null both for a null installation and when the lookup throws, so callers must handle
     * null.
     */
    protected <T extends InstallationComponent> T getComponent(final Installation installation, Class<T> componentType) {
        if (installation == null) {
            return null;
        }
        try {
            return installation.getComponent(componentType);
        } catch (Exception e) {
            Log.warning("Could not find component: " + componentType);
            return null;
        }
    }
}
