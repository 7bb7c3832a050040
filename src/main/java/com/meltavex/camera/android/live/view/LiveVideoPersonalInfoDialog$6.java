/*
 * Runnable that fills signatureText with a placeholder; bindAudience runs it when the signature
 * content is empty.
 */
package com.meltavex.camera.android.live.view;

class LiveVideoPersonalInfoDialog$6 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$6(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.signatureText.setText("暂无签名");
    }
}
