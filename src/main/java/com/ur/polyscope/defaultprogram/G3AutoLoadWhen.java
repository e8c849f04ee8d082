/*
 * Decides whether auto-loading may go ahead: true only when the controller is available, the
 * installation's DefaultProgramSettings says to load, DashBoard's program state is STOPPED and no
 * program is loaded; any failing check gives false.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.program.monitor.ProgramState;

import gui.polyscope.DashBoard;

import javax.inject.Inject;

class G3AutoLoadWhen implements AutoLoadWhen {

    private InstallationComponentLookup lookup;
    private ControllerInterface controllerInterface;

    @Inject
    private G3AutoLoadWhen(final InstallationComponentLookup lookup, ControllerInterface controllerInterface) {
        this.lookup = lookup;
        this.controllerInterface = controllerInterface;
    }

    @Override
    public boolean condition() {
        if (controllerInterface.isControllerAvailable() && lookup.getComponent(DefaultProgramSettings.class).shouldLoadProgram() && DashBoard.getProgramState() == ProgramState.STOPPED &&
                DashBoard.getProgram() == null) {
            return true;
        }
        return false;
    }
}
