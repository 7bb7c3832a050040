/*
 * Background task that refreshes friends data when a sync is due, keeping that work off the main
 * thread.
 */
package com.meltavex.camera.android.desktop;

import android.os.AsyncTask;
import android.os.Build;

class NewDesktopActivity$11 extends AsyncTask<Void, Void, Void> {
    private NewDesktopActivity activity;

    NewDesktopActivity$11(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] voidArr) {
        new Build();
        // Skipped on this device model
        if (!"HUAWEI C8812".equals(Build.MODEL)) {
            try {
                // Exceptions from the due check or the refresh are caught and ignored.
                if (NewDesktopActivity.isSyncDue()) {
                    NewDesktopActivity.refreshFriendsData();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}
