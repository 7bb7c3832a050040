/*
 * Runnable, run on the UI thread, that calls showNewFeedGuideView(false) on the listener's
 * fragment.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$12$1 implements Runnable {
    private NewsfeedContentFragment$12 listener;

    NewsfeedContentFragment$12$1(NewsfeedContentFragment$12 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.showNewFeedGuideView(false);
    }
}
