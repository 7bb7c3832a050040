/*
 * Recycler listener for the feed list: each item view the list moves to its scrap heap is handed
 * to NewsfeedUtils.recycleItemView.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

class ProfileSubFragment$2 implements AbsListView.RecyclerListener {
    private ProfileSubFragment fragment;

    ProfileSubFragment$2(ProfileSubFragment fragment) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleItemView(view);
    }
}
