/*
 * Runnable that asks the fragment's list view to refresh, and does nothing when the fragment has
 * no list view yet.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$1 implements Runnable {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$1(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.listView != null) {
            this.fragment.listView.refresh();
        }
    }
}
