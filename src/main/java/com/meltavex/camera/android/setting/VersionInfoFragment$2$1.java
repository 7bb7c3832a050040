/*
 * Runs on the UI thread after a successful update check, painting the update row from fields the
 * response handler stored on the fragment.
 */
package com.meltavex.camera.android.setting;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;

class VersionInfoFragment$2$1 implements Runnable {
    private VersionInfoFragment$2 responseHandler;

    VersionInfoFragment$2$1(VersionInfoFragment$2 versionFragment) {
        this.responseHandler = versionFragment;
    }

    public void run() {
        // Hides the loading overlay only when one exists and is still showing.
        if (this.responseHandler.fragment.hasOverlay() && this.responseHandler.fragment.isOverlayShowing()) {
            this.responseHandler.fragment.hideOverlay();
        }
        // Both conditions are required: with type 2 and version 5.1 the row reads the new-version
        // text ending V5.1; an empty version falls through to the up-to-date state.
        if (this.responseHandler.fragment.hasUpdate && !TextUtils.isEmpty(this.responseHandler.fragment.latestVersion)) {
            this.responseHandler.fragment.updateStatusText.setText("有新版本 V" + this.responseHandler.fragment.latestVersion);
            this.responseHandler.fragment.updateStatusText.setTextColor(this.responseHandler.fragment.activity.getResources().getColor(R.color.orange_ff6600));
            this.responseHandler.fragment.updateBadge.setVisibility(View.VISIBLE);
            return;
        }
        this.responseHandler.fragment.updateStatusText.setText("已是最新版本");
        this.responseHandler.fragment.updateStatusText.setTextColor(this.responseHandler.fragment.activity.getResources().getColor(R.color.txt_gray));
        this.responseHandler.fragment.updateBadge.setVisibility(View.INVISIBLE);
    }
}
