/*
 * Binds one named function of the default program to an input pin and keeps that pin's action in
 * step as the input changes. setInput first releases the previous pin, then claims the new one,
 * wrapping both functions in a CombinePinEnablement when a differently named PinEnablement already
 * holds that pin. Presses and releases pass straight to the Trigger, while triggerValue is only
 * stored for callers.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.pin.PinAction;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.Trigger;
import com.ur.polyscope.pin.internal.TextResource;
import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * The action of the input that triggers one function of the default program.
 */
public class PinEnablement implements PinAction {

    private final String name;
    private final Trigger trigger;
    private PinReference input;
    private boolean triggerValue;

    public PinEnablement(String name, Trigger trigger) {
        this.name = name;
        this.trigger = trigger;
    }

    public PinReference getInput() {
        return input;
    }

    /**
     * Makes this the action of the input's pin, handing the pin it had back to the other function if they shared it.
     */
    public void setInput(PinReference input) {
        // The old pin is read from the field before it is overwritten; if a reference dereferences
        // to null, that pin is skipped.
        Pin<?> oldPin = this.input == null ? null : this.input.dereference();
        if (oldPin != null) {
            if (oldPin.getAction() == this) {
                oldPin.setAction(null);
            } else if (oldPin.getAction() instanceof CombinePinEnablement) {
                // The pin keeps the remaining function that getOtherPin returns for this one.
                oldPin.setAction(((CombinePinEnablement) oldPin.getAction()).getOtherPin(this));
            }
        }
        this.input = input;
        Pin<?> newPin = input == null ? null : input.dereference();
        if (newPin != null) {
            PinAction action = newPin.getAction();
            // An action with the same name is replaced by this rather than combined, so setting
            // the same function again never stacks combinations.
            if (action instanceof PinEnablement && !name.equals(action.name())) {
                newPin.setAction(new CombinePinEnablement((PinEnablement) action, this));
            } else {
                newPin.setAction(this);
            }
        }
    }

    public boolean isDefined() {
        return input != null;
    }

    public boolean getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(boolean triggerValue) {
        this.triggerValue = triggerValue;
    }

    @Override
    public String getShortFunctionName() {
        return name;
    }

    @Override
    public String getLocalizedName(TextResource textResource) {
        return name;
    }

    @Override
    public void onPress() {
        trigger.onPress();
    }

    @Override
    public void onRelease() {
        trigger.onRelease();
    }

    @Override
    public String name() {
        return name;
    }
}
