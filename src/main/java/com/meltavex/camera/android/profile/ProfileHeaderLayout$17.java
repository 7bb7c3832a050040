/*
 * Click listener for the guardian row: after logging, it puts the layout's userId under the
 * user_id key in a Bundle and starts GuardianFragment from mContext, which is cast to Activity.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.guard.GuardianFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileHeaderLayout$17 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$17(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Dk").action("Ba").commit();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", layout.userId);
        GuardianFragment.start((Activity) layout.mContext, bundle);
    }
}
