package com.meltavex.camera.android.newsfeed;

import java.util.List;

/**
 * Adds events built from the cached page. finishLoading is not called, so refreshing and the
 * pull-down state stay as they are.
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
    }
}
