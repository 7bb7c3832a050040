/*
 * Redraws the list by notifying the adapter; onConfigurationChanged posts it to run 100
 * milliseconds after a configuration change.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$5 implements Runnable {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$5(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
