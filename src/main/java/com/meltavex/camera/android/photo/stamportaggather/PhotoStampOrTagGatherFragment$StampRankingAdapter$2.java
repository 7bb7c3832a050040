/*
 * Opens the comment screen for a ranking entry, passing its userName, userId and sourceId with a
 * final 0. Like the profile listener, it reads the entry from rankingItems by stored position on
 * each click, so the list's contents at that moment decide the entry.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.photo.PhotoCommentFragment;

class PhotoStampOrTagGatherFragment$StampRankingAdapter$2 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment$StampRankingAdapter adapter;
    private int position;

    PhotoStampOrTagGatherFragment$StampRankingAdapter$2(PhotoStampOrTagGatherFragment$StampRankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoCommentFragment.show(adapter.fragment.getHostActivity(),
                ((PhotoStampOrTagGatherFragment$RankingItem)adapter.rankingItems.get(this.position)).userName,
                ((PhotoStampOrTagGatherFragment$RankingItem)adapter.rankingItems.get(this.position)).userId,
                ((PhotoStampOrTagGatherFragment$RankingItem)adapter.rankingItems.get(this.position)).sourceId, 0);
    }
}
