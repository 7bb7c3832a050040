/*
 * Click handler that logs navigation value "3" and then launches ProfileSubFragment of type
 * "profile_minifeed" for the shown profile.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class UserFragment2$13 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$13(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.PPNAVIGATE.createBuilder().setValue("3").commit();
        // UserFragment2$17 makes this same call without logging. Here false is passed along with
        // the whole profile model.
        ProfileSubFragment.launch(this.fragment.getHostActivity(), "profile_minifeed", this.fragment.profileModel.uid, this.fragment.profileModel.user_name, this.fragment.profileModel.headUrl, false, this.fragment.profileModel);
    }
}
