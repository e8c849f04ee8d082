package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.pin.Trigger;

/**
 * The trigger that starts the default program when its input reaches the configured level.
 */
public interface StartDefaultProgramTrigger extends Trigger {
}
