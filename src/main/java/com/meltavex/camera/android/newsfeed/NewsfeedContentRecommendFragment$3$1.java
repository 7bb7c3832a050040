/*
 * Applies a successful feed response on the UI thread: it advances pageIndex, replaces the list on
 * a refresh, appends the new events, and ends loading.
 */
package com.meltavex.camera.android.newsfeed;

import java.util.List;

class NewsfeedContentRecommendFragment$3$1 implements Runnable {
    private NewsfeedContentRecommendFragment$3 callback;
    private List events;

    NewsfeedContentRecommendFragment$3$1(NewsfeedContentRecommendFragment$3 callback, List list) {
        this.callback = callback;
        this.events = list;
    }

    @Override
    public void run() {
        NewsfeedContentRecommendFragment newsfeedContentRecommendFragment = this.callback.fragment;
        newsfeedContentRecommendFragment.pageIndex++;
        // Clearing first also empties eventIds, so a refresh that returns already-shown ids still
        // re-adds them.
        if (newsfeedContentRecommendFragment.refreshing) {
            newsfeedContentRecommendFragment.clearEvents();
        }
        if (this.events != null && this.events.size() > 0) {
            newsfeedContentRecommendFragment.addNewEvents(this.events);
        }
        newsfeedContentRecommendFragment.finishLoading();
    }
}
