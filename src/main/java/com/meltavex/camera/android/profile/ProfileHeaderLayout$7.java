/*
 * Click listener for the photo card. After logging, profile type 2 opens a web page whose address
 * carries the model's uid as ownerId, with a titled action and a second fixed page passed along.
 * Type 1 opens that fixed page alone. Any other type only logs.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class ProfileHeaderLayout$7 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$7(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Dg").action("Ac").commit();
        if (layout.profileType == 2) {
            BaseWebViewFragment.openWebPage(layout.mContext, "http://livevip.example/car/userCarList?ownerId=" + layout.profileModel.uid, "我也想要",
                    "http://livevip.example/car/home", false);
        } else if (layout.profileType == 1) {
            BaseWebViewFragment.openWebPageSimple(layout.mContext, null, "http://livevip.example/car/home");
        }
    }
}
