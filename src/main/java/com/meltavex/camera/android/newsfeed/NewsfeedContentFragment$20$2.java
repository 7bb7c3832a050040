/*
 * Runnable that resets the adapter's events to the fragment's eventList as it stands when the
 * runnable runs.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$20$2 implements Runnable {
    private NewsfeedContentFragment$20 owner;

    NewsfeedContentFragment$20$2(NewsfeedContentFragment$20 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.fragment.adapter.setEvents(owner.fragment.eventList);
    }
}
