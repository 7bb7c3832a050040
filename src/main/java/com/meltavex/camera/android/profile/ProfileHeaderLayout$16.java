/*
 * Click listener for the guard list row: it logs the operation and opens GuardListFragment for the
 * layout's userId, casting mContext to Activity.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.profile.guard.GuardListFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileHeaderLayout$16 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$16(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Dk").action("Ab").commit();
        GuardListFragment.launch((Activity) layout.mContext, layout.userId);
    }
}
