/*
 * List recycler listener that passes each row view moved to the scrap heap to
 * NewsfeedUtils.recycleItemView.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

class ProfileSubFragment$3 implements AbsListView.RecyclerListener {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$3(ProfileSubFragment profileFragment) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        NewsfeedUtils.recycleItemView(view);
    }
}
