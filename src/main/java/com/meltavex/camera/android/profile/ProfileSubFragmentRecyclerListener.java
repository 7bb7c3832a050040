/*
 * When the list view moves a row into its scrap heap for reuse, that row is handed to
 * NewsfeedUtils.recycleView.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

class ProfileSubFragmentRecyclerListener implements AbsListView.RecyclerListener {
    private ProfileSubFragment fragment;

    ProfileSubFragmentRecyclerListener(ProfileSubFragment profileSubFragment) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleView(view);
    }
}
