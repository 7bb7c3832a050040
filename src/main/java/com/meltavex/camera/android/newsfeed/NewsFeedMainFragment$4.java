/*
 * Click handler on the live guide's inflated content. It dismisses the full-screen guide, then
 * clears the show-live-guide setting so later selections of page 1 no longer open it.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class NewsFeedMainFragment$4 implements View.OnClickListener {
    private FullScreenGuideView guideView;
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$4(NewsFeedMainFragment newsFeedMainFragment, FullScreenGuideView fullScreenGuideView) {
        this.guideView = fullScreenGuideView;
    }

    @Override
    public void onClick(View v) {
        this.guideView.dismiss();
        SettingManager.getInstance().setShowLiveGuide(false);
    }
}
