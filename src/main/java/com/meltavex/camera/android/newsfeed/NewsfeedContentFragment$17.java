/*
 * Recycles each list row as the list moves it to the scrap heap, by handing its view to
 * NewsfeedUtils.recycleItemView.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

class NewsfeedContentFragment$17 implements AbsListView.RecyclerListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$17(NewsfeedContentFragment fragment) {}

    public void onMovedToScrapHeap(View paramView) {
        NewsfeedUtils.recycleItemView(paramView);
    }
}
