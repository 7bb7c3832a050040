/*
 * Notifies the adapter on the UI thread so the list drops the tag that onTagRemoved just removed
 * from the events.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$7 implements Runnable {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$7(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
