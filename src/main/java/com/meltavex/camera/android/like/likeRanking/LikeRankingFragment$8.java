/*
 * Click handler for the title bar's left view: each click calls LikePkgListFragment.launchFragment
 * with the activity the fragment kept in onCreate.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.View;

import com.meltavex.camera.android.ui.emotion.common.LikePkgListFragment;

class LikeRankingFragment$8 implements View.OnClickListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$8(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v) {
        LikePkgListFragment.launchFragment(fragment.activity);
    }
}
