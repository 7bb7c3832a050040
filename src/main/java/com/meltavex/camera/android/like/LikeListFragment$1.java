/*
 * Passes each row view to NewsfeedUtils.recycleItemView when the list view moves that row to its
 * scrap heap for reuse.
 */
package com.meltavex.camera.android.like;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

class LikeListFragment$1 implements AbsListView.RecyclerListener {
    private LikeListFragment fragment;

    LikeListFragment$1(LikeListFragment likeListFragment) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleItemView(view);
    }
}
