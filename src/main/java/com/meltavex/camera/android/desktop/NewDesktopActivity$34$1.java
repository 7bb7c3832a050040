/*
 * UI-thread runnable posted by the app-icon response handler that refreshes the tab badges through
 * its owner's activity.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$34$1 implements Runnable {
    private NewDesktopActivity$34 owner;

    NewDesktopActivity$34$1(NewDesktopActivity$34 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.updateTabBadges();
    }
}
