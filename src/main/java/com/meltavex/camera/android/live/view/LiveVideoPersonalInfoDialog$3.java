/*
 * Runnable that makes the remark text and its divider visible; bindAudience runs it after putting
 * a non-empty remark into remarkText.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveVideoPersonalInfoDialog$3 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$3(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.remarkText.setVisibility(View.VISIBLE);
        this.dialog.remarkDivider.setVisibility(View.VISIBLE);
    }
}
