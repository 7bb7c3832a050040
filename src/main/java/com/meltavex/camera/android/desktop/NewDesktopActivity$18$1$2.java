/*
 * UI-thread step run after a failed reauthorization request; it only asks the activity to dismiss
 * its dialog.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$18$1$2 implements Runnable {
    private NewDesktopActivity$18$1 response;

    NewDesktopActivity$18$1$2(NewDesktopActivity$18$1 authResponse) {
        this.response = authResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.receiver.activity.dismissWeixinDialog();
    }
}
