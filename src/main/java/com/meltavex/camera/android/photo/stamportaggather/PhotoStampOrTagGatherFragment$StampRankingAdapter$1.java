/*
 * Opens the profile of the ranking entry at a stored position through the fragment's host
 * activity. The entry is read from rankingItems at click time, so whatever entry then sits at that
 * position is used.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.profile.ProfileFragment;

class PhotoStampOrTagGatherFragment$StampRankingAdapter$1 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment$StampRankingAdapter adapter;
    private int position;

    PhotoStampOrTagGatherFragment$StampRankingAdapter$1(PhotoStampOrTagGatherFragment$StampRankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProfileFragment.openProfileById(adapter.fragment.getHostActivity(), ((PhotoStampOrTagGatherFragment$RankingItem)adapter.rankingItems.get(this.position)).userId);
    }
}
