/*
 * Click listener holding the owning card dialog, which on click passes that dialog's activity to
 * LiveVipService.showVipDialog with true and two null arguments.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.live.vip.LiveVipService;

class LiveVideoPersonalInfoDialog$11 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$11(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Tapping the VIP badge image opens the VIP page.
     */
    @Override
    public void onClick(View view) {
        LiveVipService.showVipDialog(dialog.activity, true, null, null);
    }
}
