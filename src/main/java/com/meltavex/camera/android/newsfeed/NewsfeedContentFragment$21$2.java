/*
 * Last UI-thread step of a successful load: it ends the list's refresh state, hides the overlay if
 * it is showing and calls access$9000 with true.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$21$2 implements Runnable {
    private NewsfeedContentFragment$21 owner;

    NewsfeedContentFragment$21$2(NewsfeedContentFragment$21 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.fragment.listView.refreshComplete();
        new StringBuilder("loadData cost ").append(System.currentTimeMillis() - owner.fragment.loadStartTime);
        if (owner.fragment.isOverlayShowing()) {
            owner.fragment.hideOverlay();
        }
        NewsfeedContentFragment.access$9000(owner.fragment, true);
    }
}
