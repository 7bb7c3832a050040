/*
 * Runnable that only notifies the fragment's adapter of a data change, which makes the list
 * redraw.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$25 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$25(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
