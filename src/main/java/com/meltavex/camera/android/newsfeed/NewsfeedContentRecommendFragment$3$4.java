/*
 * Ends loading on the UI thread when a request failed but events are already listed, leaving them
 * untouched.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$3$4 implements Runnable {
    private NewsfeedContentRecommendFragment$3 callback;

    NewsfeedContentRecommendFragment$3$4(NewsfeedContentRecommendFragment$3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.finishLoading();
    }
}
