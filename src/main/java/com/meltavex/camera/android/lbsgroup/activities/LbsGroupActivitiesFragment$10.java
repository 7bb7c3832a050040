/*
 * Ends a load cycle: it removes the loading overlay and tells the list view that both load-more
 * and refresh are complete.
 */
package com.meltavex.camera.android.lbsgroup.activities;

class LbsGroupActivitiesFragment$10 implements Runnable {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$10(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void run() {
        fragment.hideOverlay();
        fragment.mListView.notifyLoadMoreComplete();
        fragment.mListView.notifyRefreshComplete();
    }
}
