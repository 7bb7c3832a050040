/*
 * Runnable whose only step is notifying the fragment's adapter that its data changed, so the rows
 * redraw.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$26 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$26(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
