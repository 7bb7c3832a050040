/*
 * Click handler that logs navigation value "4" and then opens the album pager through
 * ProfileNewAlbumPagerFragment.show. It passes the shown profile's uid and user name.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class UserFragment2$14 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$14(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.PPNAVIGATE.createBuilder().setValue("4").commit();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.fragment.profileModel.uid);
        bundle.putString("name", this.fragment.profileModel.user_name);
        ProfileNewAlbumPagerFragment.show(this.fragment.getHostActivity(), this.fragment.profileModel.uid, this.fragment.profileModel.user_name);
    }
}
