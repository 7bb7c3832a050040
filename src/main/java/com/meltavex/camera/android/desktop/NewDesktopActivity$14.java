/*
 * Resets the activity's isExitPending flag to false when run; whoever posts it decides how long
 * the flag stays set.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$14 implements Runnable {
    private NewDesktopActivity activity;

    NewDesktopActivity$14(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.isExitPending = false;
    }
}
