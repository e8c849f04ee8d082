/*
 * Powers on the robot and releases its brakes when a configured input pin reaches its configured
 * level. This only happens while the robot is powered off, powered on or idle, with normal or
 * reduced safety. Each robot mode change turns input watching on or off, depending on whether
 * auto-initialize is configured. When RUNNING is reached while watching, the auto-start trigger is
 * reset. The power-up runs on its own thread, and an atomic flag keeps a second one from starting
 * while one is still running. The sensor pin and level come from the installation's
 * DefaultProgramSettings.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.RobotModeListener;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.hmc.ControllerSocketSender;
import com.ur.view.hmc.HMC;
import com.ur.view.robot.PowerUpRobot;

import gui.installation.RobotInstallationLookupService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class AutoInitialize extends AbstractInputTrigger implements RobotModeListener {
	private static final int TIMES_TO_TRY_MOUNTING_CHECK = 5;
	private final AtomicBoolean initializing = new AtomicBoolean(false);
	private Provider<ResetAutoStartTrigger> autoStartDefaultProgramProvider;
	private PowerUpRobot powerUpRobot;

	@Inject
	AutoInitialize(final RobotInstallationLookupService lookupService, final Provider<ResetAutoStartTrigger> autoStartDefaultProgramProvider,
			PowerUpRobot powerUpRobot) {
		super(lookupService);
		this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
		this.powerUpRobot = powerUpRobot;
		EventNotificationService.register(this, RobotModeListener.class, this);
		// When an installation loads, DefaultProgramSettings refreshes its auto-initialize values
		// from its pin reference; an installation without that component is skipped.
		EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
			@Override
			public void installationLoaded(final Installation installation) {
				DefaultProgramSettings programSettings = installation.getComponent(DefaultProgramSettings.class);
				if (programSettings != null) {
					programSettings.updateAutoInitializeFromPinReference();
				}
			}
		});
	}

	/**
	 * Both checks must match. For example, IDLE with REDUCED gives true, while RUNNING with NORMAL
	 * gives false.
	 */
	private boolean isAutoInitializeable(RobotMode robotMode, SafetyMode safetyMode) {
		if (EqualsUtil.equalsOneOf(robotMode, RobotMode.POWER_OFF, RobotMode.POWER_ON, RobotMode.IDLE)
				&& EqualsUtil.equalsOneOf(safetyMode, SafetyMode.NORMAL, SafetyMode.REDUCED)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isAutoInitializationConfigured() {
		DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);
		// The trigger is valid only when the last installation load or save resolved a sensor pin.
		if (isTriggerValid() && settings.shouldInitializeRobot()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean preCondition(final RobotState rs) {
		return isAutoInitializeable(rs.robotMode, rs.masterSafetyState);
	}

	@Override
	public void triggered(final RobotState rs) {
		if (isAutoInitializeable(rs.robotMode, rs.masterSafetyState)) {
			kickoffInitialization();
		}
	}

	private void kickoffInitialization() {
		// Only the caller that flips the flag from false to true starts a thread; a trigger that
		// arrives during a run returns here.
		if (!initializing.compareAndSet(false, true)) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// This blocks the worker thread, and brake release is attempted only after a
				// successful power-on.
				boolean poweredOn = powerUpRobot.sendPowerOnAndWaitTillRobotIsReady();
				if (poweredOn) {
					tryBrakeRelease();
				}
				initializing.set(false);
			}
		}).start();
	}

	private void tryBrakeRelease() {
		// The state is read again because the mode may have changed while powering on.
		final RobotState rs = RobotState.getLatestRobotState();
		if (isAutoInitializeable(rs.robotMode, rs.masterSafetyState)) {
			boolean mountingCorrect = false;
			// Up to 5 checks, with a 500 ms pause after each failure, so the worst case waits 2.5
			// s before giving up.
			for (int i = 0; i < TIMES_TO_TRY_MOUNTING_CHECK; ++i) {
				mountingCorrect = new HMC().isRobotMountingCorrect();
				if (mountingCorrect) {
					break;
				} else {
					Waiting.pause(500L, TimeUnit.MILLISECONDS);
				}
			}

			// If mounting is never confirmed, the brakes stay engaged and nothing is logged.
			if (mountingCorrect) {
				Log.info("Sending brake release!");
				ControllerSocketSender.sendReleaseBrakes();
			}
		} else {
			Log.error("Unable to automatically initialize robot. Robot mode is: " + rs.robotMode);
		}
	}

	@Override
	public void modeChanged(final RobotMode oldValue, final RobotMode newValue) {
		// Reaching RUNNING while watching the input counts as a successful auto-initialization.
		if (isTriggering() && newValue == RobotMode.RUNNING) {
			Log.info("Automatic initialization successful.");
			ResetAutoStartTrigger resetAutoStartTrigger = autoStartDefaultProgramProvider.get();
			resetAutoStartTrigger.resetTriggerValid();
		}
		// The safety argument is fixed at NORMAL, so only the new robot mode decides. Enable and
		// disable each act only when the state actually changes.
		if (isAutoInitializationConfigured() && isAutoInitializeable(newValue, SafetyMode.NORMAL)) {
			enableTriggering();
		} else {
			disableTriggering();
		}
	}

	@Override
	protected boolean updateTriggerSettings(final Installation installation) {
		// If the given installation is null or lacks the settings, the currently looked-up
		// installation is used.
		DefaultProgramSettings defaultProgramSettings = getComponent(installation, DefaultProgramSettings.class);
		if (defaultProgramSettings == null) {
			defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
		}
		if (defaultProgramSettings != null) {
			return updateTriggerSettings(defaultProgramSettings.getAutoInitializeSensor(), defaultProgramSettings.getAutoInitializeSensorValue());
		}
		return false;
	}
}
