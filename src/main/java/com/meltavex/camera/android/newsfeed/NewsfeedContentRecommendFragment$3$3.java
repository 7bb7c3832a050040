/*
 * Ends loading on the UI thread when the request failed and no cached first page exists.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$3$3 implements Runnable {
    private NewsfeedContentRecommendFragment$3 callback;

    NewsfeedContentRecommendFragment$3$3(NewsfeedContentRecommendFragment$3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.finishLoading();
    }
}
