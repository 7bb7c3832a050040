/*
 * Hides the refresh tip once NewsfeedContentFragment$31 has posted this runnable with a 5000 ms
 * delay.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$31$2 implements Runnable {
    private NewsfeedContentFragment$31 owner;

    NewsfeedContentFragment$31$2(NewsfeedContentFragment$31 newsfeedContentFragment$31) {
        this.owner = newsfeedContentFragment$31;
    }

    public void run() {
        // The tip may already be gone after a click or the slide-up, so it is only set to GONE (8)
        // if still VISIBLE (0).
        if (this.owner.fragment.refreshTipView.getVisibility() == 0) {
            this.owner.fragment.refreshTipView.setVisibility(8);
        }
    }
}
