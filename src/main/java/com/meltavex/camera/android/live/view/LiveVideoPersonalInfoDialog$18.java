/*
 * Runnable that opens the player options list; postPlayerOptions posts it so the list dialog is
 * built on the UI thread.
 */
package com.meltavex.camera.android.live.view;

class LiveVideoPersonalInfoDialog$18 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$18(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LiveVideoPersonalInfoDialog.showPlayerOptionsFor(dialog);
    }
}
