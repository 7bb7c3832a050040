/*
 * Click listener for the live entry views: it logs the operation and opens the live fragment for
 * the layout's userId, passing null as the third argument.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileHeaderLayout$5 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$5(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Hp").action("Af").commit();
        ProfileLiveFragment.startLiveFragment(layout.mContext, layout.userId, null);
    }
}
