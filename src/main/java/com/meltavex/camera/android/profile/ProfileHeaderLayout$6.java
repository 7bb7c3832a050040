/*
 * Click listener for the fans and follow count area. It puts the layout's userId under user_id in
 * a Bundle, logs the operation and opens GiftRankingFragment through the hosting BaseActivity, so
 * mContext must be a BaseActivity.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.live.giftRanking.GiftRankingFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfileHeaderLayout$6 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$6(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", layout.userId);
        OpLog.create("Dg").action("Ab").commit();
        ((BaseActivity) layout.mContext).startFragmentWithParams(GiftRankingFragment.class, bundle, null);
    }
}
