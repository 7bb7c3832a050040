package com.meltavex.camera.android.desktop;

/**
 * Posted to the UI thread for the badge update. requestTime holds the saved ticket id read when
 * the response arrived.
 */
class NewDesktopActivity$45$1 implements Runnable {
    private NewDesktopActivity$45 callback;
    private long requestTime;

    NewDesktopActivity$45$1(NewDesktopActivity$45 newDesktopActivity$45, long savedTicketId) {
        this.callback = newDesktopActivity$45;
        this.requestTime = savedTicketId;
    }

    public void run() {
        // Only a new gift ticket that differs from the saved one counts as unread
        if (this.callback.activity.noticeCount != 1 || this.callback.activity.lastNoticeTime == 0 || this.requestTime == this.callback.activity.lastNoticeTime) {
            this.callback.activity.hasUnreadVisitors = false;
        } else {
            this.callback.activity.hasUnreadVisitors = true;
        }
        // The badge is refreshed in both branches, so clearing the flag also clears the badge.
        this.callback.activity.updateDiscoverBadge();
    }
}
