/*
 * Click listener put on every guardian avatar that opens that user's profile page. It keeps the
 * user id captured at bind time, so each bind attaches a fresh listener.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.profile.ProfileFragment;

class GuardianListUtil$5 implements View.OnClickListener {
    // 点击直接进入主页
    private long        userId;
    private GuardianListUtil util;

    GuardianListUtil$5(GuardianListUtil guardianlistutil, long userId) {
    	util = guardianlistutil;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // A userId of 0 skips navigation, so the tap does nothing.
        if (userId != 0) {
            ProfileFragment.openProfileById(util.mContext, userId);
        }
    }
}
