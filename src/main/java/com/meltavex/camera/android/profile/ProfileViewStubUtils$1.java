/*
 * Click handler for the medal row: it logs an operation event, then opens the honor wall for the
 * owner's user id by passing it in a Bundle under "user_id".
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileViewStubUtils$1 implements View.OnClickListener {
    private ProfileViewStubUtils owner;

    ProfileViewStubUtils$1(ProfileViewStubUtils profileViewStubUtils) {
        owner = profileViewStubUtils;
    }

    public void onClick(View v) {
        OpLog.create("Dh").append("Aa").commit();
        // 跳转到勋章墙
        Bundle args = new Bundle();
        args.putLong("user_id", owner.userId);
        HonorWallFragment.launch(owner.mContext, args);
    }
}
