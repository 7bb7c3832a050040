/*
 * Click handler for the left title-bar image: it commits an operation log entry, then opens the
 * like package list screen from the fragment's host activity.
 */
package com.meltavex.camera.android.like;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.emotion.common.LikePkgListFragment;

class LikeListFragment$3 implements View.OnClickListener {
    private LikeListFragment fragment;

    LikeListFragment$3(LikeListFragment likeListFragment) {
        this.fragment = likeListFragment;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Xh").setAction("Ba").commit();
        LikePkgListFragment.launchFragment(this.fragment.activity);
    }
}
