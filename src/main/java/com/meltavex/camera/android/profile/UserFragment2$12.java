/*
 * Click handler that logs navigation value "1" and then opens ProfileInfoFragment. It passes the
 * shown profile's uid, specificId and user name, plus the fragment's emotionModel.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class UserFragment2$12 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$12(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.PPNAVIGATE.createBuilder().setValue("1").commit();
        ProfileInfoFragment.start(this.fragment.getHostActivity(), this.fragment.profileModel.uid, this.fragment.profileModel.specificId, this.fragment.profileModel.user_name, this.fragment.emotionModel);
    }
}
