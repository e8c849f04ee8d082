/*
 * Presents two PinEnablement objects as a single pin action with a fixed name. Each press and each
 * release is forwarded to the first pin, then to the second. getOtherPin returns the partner of a
 * given pin.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.pin.PinAction;
import com.ur.polyscope.pin.internal.TextResource;

public class CombinePinEnablement implements PinAction {

    public static final String SHORT_NAME = "Auto-Play & Init";
    private PinEnablement firstPin;
    private PinEnablement secondPin;

    public CombinePinEnablement(PinEnablement firstPin, PinEnablement secondPin) {
        this.firstPin = firstPin;
        this.secondPin = secondPin;
    }

    @Override
    public String getShortFunctionName() {
        return SHORT_NAME;
    }

    @Override
    public String getLocalizedName(TextResource textResource) {
        // Ignores textResource and returns the same untranslated name as getShortFunctionName.
        return SHORT_NAME;
    }

    @Override
    public void onPress() {
        firstPin.onPress();
        secondPin.onPress();
    }

    @Override
    public void onRelease() {
        firstPin.onRelease();
        secondPin.onRelease();
    }

    @Override
    public String name() {
        return null;
    }

    public PinAction getOtherPin(PinEnablement pinEnablement) {
        // Compares by reference, so any argument other than firstPin, including null, yields
        // firstPin.
        return (pinEnablement == firstPin) ? secondPin : firstPin;
    }
}
