/*
 * Single reset hook, bound alongside the auto-start trigger.
 */
package com.ur.polyscope.defaultprogram;

public interface ResetAutoStartTrigger {
    void resetTriggerValid();
}
