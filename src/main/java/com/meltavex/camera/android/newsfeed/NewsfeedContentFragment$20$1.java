/*
 * Runnable that NewsfeedContentFragment$20 posts to the UI thread, which passes the event list it
 * was built with to access$7200 on the owner's fragment.
 */
package com.meltavex.camera.android.newsfeed;

import java.util.List;

class NewsfeedContentFragment$20$1 implements Runnable {
    private NewsfeedContentFragment$20 owner;
    private List feedItems;

    NewsfeedContentFragment$20$1(NewsfeedContentFragment$20 owner, List feedItems) {
        this.owner = owner;
        this.feedItems = feedItems;
    }

    public void run() {
        NewsfeedContentFragment.access$7200(this.owner.fragment, feedItems);
    }
}
