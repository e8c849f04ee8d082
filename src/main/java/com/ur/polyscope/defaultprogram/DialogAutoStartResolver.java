/*
 * A dialog-backed AutoStartResolver. One method shows an info message that auto-start is disabled.
 * The other shows a yes/no/cancel warning and returns the choice, which
 * G3AutoStartDefaultProgram.startButtonPushed uses to decide on re-enabling and playing.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.swing.dialog.DialogReturnValue;

import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

public class DialogAutoStartResolver implements AutoStartDefaultProgram.AutoStartResolver {

    @Override
    public void informAutoStartWillBeDisabled() {
        URDialogCreator.showTitledMessageDialog(LanguagePack.getTextResource().Info(), LanguagePack.getTextResource().AutoStartIsDisabled());
    }

    @Override
    public DialogReturnValue shouldPlayProgramAfterEnabling() {
        return URDialogCreator.popupYesNoCancelDialog(LanguagePack.getTextResource().Warning(), LanguagePack.getTextResource().AutoStartWillBeEnabled());
    }
}
