/*
 * Posted 300 ms after a tab switch when the page is not loading and cannot load more but still
 * allows a refresh. It re-pushes the selected page's items into its adapter and shows the list
 * footer.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.LiveStarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarListAdapter;

class FollowStarFragment$15 implements Runnable {
    private FollowStarFragment outer;

    FollowStarFragment$15(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        // Reads selectedPosition when it runs, so a second switch within the delay refreshes the
        // newer page. The cast follows pageIndex as set in initPageHolders.
        if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).pageIndex == 0) {
            ((StarListAdapter) outer.pageHolders.get(outer.tagAdapter.selectedPosition).listAdapter)
                    .setItems(outer.pageHolders.get(outer.tagAdapter.selectedPosition).items);
        } else {
            ((LiveStarListAdapter) outer.pageHolders.get(outer.tagAdapter.selectedPosition).listAdapter)
                    .setStars(outer.pageHolders.get(outer.tagAdapter.selectedPosition).items);
        }
        // Clearing canRefresh means later switches to this page skip the refresh step.
        outer.pageHolders.get(outer.tagAdapter.selectedPosition).canRefresh = false;
        outer.pageHolders.get(outer.tagAdapter.selectedPosition).listView.setShowFooter();
    }
}
