/*
 * Click handler that closes the full-screen live preview guide and records through SettingManager
 * that the live preview guide should no longer be shown.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class GuideDismissListener implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private FullScreenGuideView guideView;

    GuideDismissListener(LivePreRoomActivity livePreRoomActivity, FullScreenGuideView fullScreenGuideView) {
        this.guideView = fullScreenGuideView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.guideView.dismiss();
        // The setting is written after the dismiss call, so it changes only when the user actually
        // clicks the guide.
        SettingManager.getInstance().setShowLivePreviewGuide(false);
    }
}
