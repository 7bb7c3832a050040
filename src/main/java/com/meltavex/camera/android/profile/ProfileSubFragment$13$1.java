/*
 * Runs on the UI thread with a loaded car list: stores it in profileModel.carList, then passes the
 * whole model to headerLayout.setProfile so the header redraws with it.
 */
package com.meltavex.camera.android.profile;

import java.util.List;

class ProfileSubFragment$13$1 implements Runnable {
    private ProfileSubFragment$13 owner;
    private List carList;

    ProfileSubFragment$13$1(ProfileSubFragment$13 owner, List list) {
        this.owner = owner;
        this.carList = list;
    }

    @Override
    public void run() {
        this.owner.fragment.profileModel.carList = this.carList;
        this.owner.fragment.headerLayout.setProfile(this.owner.fragment.profileModel);
    }
}
