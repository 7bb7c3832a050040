/*
 * Runnable that sets idText to the string it carries; bindAudience runs it when displayId is
 * empty, so the numeric user ID is shown instead.
 */
package com.meltavex.camera.android.live.view;

class LiveVideoPersonalInfoDialog$2 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;
    private String text;

    LiveVideoPersonalInfoDialog$2(LiveVideoPersonalInfoDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run(){
        dialog.idText.setText(text);
    }
}
