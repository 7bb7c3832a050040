/*
 * Click handler for a full-screen guide: each click closes the guide and stores false in global
 * flag twelve of the settings.
 */
package com.meltavex.camera.android.live.preview;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class LivePreRoomActivity$14 implements View.OnClickListener {
    private LivePreRoomActivity activity;
    private FullScreenGuideView guideView;

    LivePreRoomActivity$14(LivePreRoomActivity livePreRoomActivity, FullScreenGuideView fullScreenGuideView) {
        this.guideView = fullScreenGuideView;
    }

    @Override
    public void onClick(View view) {
        this.guideView.dismiss();
        SettingManager.getInstance().setGlobalFlagTwelve(false);
    }
}
