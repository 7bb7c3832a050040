/*
 * Runnable that overwrites the dialog's idText with the prebuilt label it holds; bindAudience runs
 * it once a display ID is present.
 */
package com.meltavex.camera.android.live.view;

class LiveVideoPersonalInfoDialog$1 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;
    private String text;

    LiveVideoPersonalInfoDialog$1(LiveVideoPersonalInfoDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run(){
        dialog.idText.setText(text);
    }
}
