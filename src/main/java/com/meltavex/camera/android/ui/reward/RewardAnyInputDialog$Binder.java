/*
 * Holds a RewardAnyInputDialog and reads its input text for listener callbacks; returns null when
 * built without a dialog.
 */
package com.meltavex.camera.android.ui.reward;

public class RewardAnyInputDialog$Binder {
    private RewardAnyInputDialog mDialog;

    public RewardAnyInputDialog$Binder(RewardAnyInputDialog dialog) {
        mDialog = dialog;
    }

    public final String getInputText() {
        return mDialog != null?mDialog.getInputText():null;
    }
}
