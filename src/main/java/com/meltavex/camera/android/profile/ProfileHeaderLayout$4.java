/*
 * Click listener on the live indicator: with a loaded profile it logs the operation and opens the
 * live room for the model's roomId and uid; without a model the click does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileHeaderLayout$4 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$4(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.profileModel != null) {
            OpLog.create("Hp").action("Ae").commit();
            LiveVideoActivity.startLiveRoom(layout.mContext, layout.profileModel.roomId, layout.profileModel.uid);
        }
    }
}
