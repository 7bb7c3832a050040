/*
 * Recycler listener that hands each list row the ListView moves to its scrap heap to
 * NewsfeedUtils.recycleItemView.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

class NewsfeedContentRecommendFragment$2 implements AbsListView.RecyclerListener {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$2(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleItemView(view);
    }
}
