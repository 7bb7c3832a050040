/*
 * Runnable that hides the remark text and its divider with GONE, freeing their space; bindAudience
 * runs it when the remark is empty.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveVideoPersonalInfoDialog$4 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$4(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.remarkText.setVisibility(View.GONE);
        this.dialog.remarkDivider.setVisibility(View.GONE);
    }
}
