/*
 * Hides the fragment's overlay if it is showing; scheduleLoadCheck posts it to the UI thread at
 * the start of every feed response.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$9 implements Runnable {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$9(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void run() {
        if (this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }
    }
}
