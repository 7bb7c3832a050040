/*
 * UI-thread runnable posted by the re-authorization response handler that shows the activity's
 * re-authorization dialog.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$40$1 implements Runnable {
    private NewDesktopActivity$40 owner;

    NewDesktopActivity$40$1(NewDesktopActivity$40 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.showWeixinReauthorizeDialog();
    }
}
