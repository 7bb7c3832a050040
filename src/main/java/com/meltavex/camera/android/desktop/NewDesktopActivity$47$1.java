/*
 * Decides on the UI thread whether the activity's visitor badge flag is set, then refreshes the
 * badge.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$47$1 implements Runnable {
    private NewDesktopActivity$47 owner;

    private long       latestTicketId;

    NewDesktopActivity$47$1(NewDesktopActivity$47 param, long latestTicketId2) {
        this.owner = param;
        this.latestTicketId = latestTicketId2;
    }

    @Override
    public void run() {
        // The badge is set only for exactly one pending item with a nonzero server id that differs
        // from the stored one: count 1, server 500, stored 480 sets it; stored 500 clears it.
        if (owner.desktopActivity.pendingCount == 1
                && owner.desktopActivity.lastRequestTime != 0 && latestTicketId != owner.desktopActivity.lastRequestTime) {
            owner.desktopActivity.hasVisitorBadge = true;
        } else {
            owner.desktopActivity.hasVisitorBadge = false;
        }
        owner.desktopActivity.updateVisitorBadge();
    }
}
