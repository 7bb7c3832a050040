/*
 * Click handler that logs navigation value "5" and then opens ProfileGroupListFragment with the
 * shown profile's uid and user name.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.ProfileGroupListFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class UserFragment2$16 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$16(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.PPNAVIGATE.createBuilder().setValue("5").commit();
        ProfileGroupListFragment.start(this.fragment.getHostActivity(), this.fragment.profileModel.uid, this.fragment.profileModel.user_name);
    }
}
