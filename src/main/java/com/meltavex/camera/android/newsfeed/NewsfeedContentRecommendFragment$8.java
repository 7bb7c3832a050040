/*
 * Notifies the adapter so the list redraws after an image mode change; onModeAutoChange posts it
 * only while the fragment is started.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentRecommendFragment$8 implements Runnable {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$8(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
