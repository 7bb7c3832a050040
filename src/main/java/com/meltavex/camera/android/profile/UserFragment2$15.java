/*
 * Click handler that logs navigation value "6" and then opens ExpandableFriendsListFragment for
 * the shown user. When relationType is 3 it shows a toast and stops.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.friends.ExpandableFriendsListFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

class UserFragment2$15 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$15(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.PPNAVIGATE.createBuilder().setValue("6").commit();
        // Relation type 3 blocks the friends list. The log entry above is written even in this
        // case, because logging happens first.
        if (this.fragment.profileModel.relationType == 3) {
            Methods.showToast("\u52a0\u4e3a\u597d\u53cb\u540e\u624d\u80fd\u67e5\u770b\u54e6", false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("userId", this.fragment.profileModel.uid);
        bundle.putString("userName", this.fragment.profileModel.user_name);
        // shareCount is narrowed to int for the bundle, so a value outside int range would not
        // come through the cast unchanged.
        bundle.putInt("shareCount", (int) this.fragment.profileModel.shareCount);
        // The bundle holding userId, userName and shareCount is passed to the host activity as the
        // new fragment's parameters.
        this.fragment.getHostActivity().startFragmentWithParams(ExpandableFriendsListFragment.class, bundle, null);
    }
}
