/*
 * Click handler that submits an OpLog entry ("Al" with parameter "Aa") and then opens
 * LikeRankingFragment in the host activity.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.like.likeRanking.LikeRankingFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsfeedContentFragment$36 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$36(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onClick(View view) {
        OpLog.create("Al").addParam("Aa").submit();
        this.fragment.getHostActivity().startFragmentWithParams(LikeRankingFragment.class, null, null);
    }
}
