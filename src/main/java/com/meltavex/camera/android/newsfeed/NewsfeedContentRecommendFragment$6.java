/*
 * Notifies the adapter on the UI thread so the list shows the tags that onTagsAdded just added to
 * the events.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$6 implements Runnable {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$6(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
