package com.meltavex.camera.android.newsfeed;

import java.util.List;

/**
 * Adds events built from the cached page, then ends loading as the other responses do.
 */
class NewsfeedContentRecommendFragment$3$2 implements Runnable {
    private NewsfeedContentRecommendFragment$3 callback;
    private List events;

    NewsfeedContentRecommendFragment$3$2(NewsfeedContentRecommendFragment$3 callback, List list) {
        this.callback = callback;
        this.events = list;
    }

    @Override
    public void run() {
        this.callback.fragment.addNewEvents(this.events);
        this.callback.fragment.finishLoading();
    }
}
