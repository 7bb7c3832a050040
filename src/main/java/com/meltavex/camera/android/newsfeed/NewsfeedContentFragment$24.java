/*
 * Runnable that only tells the fragment's adapter its data has changed, so the list redraws its
 * rows.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$24 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$24(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
