/*
 * Runs on the UI thread with the server's reauthorization result code and updates the activity's
 * dialogs.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$18$1$1 implements Runnable {
    private int result;
    private NewDesktopActivity$18$1 response;

    NewDesktopActivity$18$1$1(NewDesktopActivity$18$1 authResponse, int i) {
        this.response = authResponse;
        this.result = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Result 0 closes the dialog, -2 shows the bind warning with the original credentials, and
        // any other code does nothing.
        if (this.result == 0) {
            this.response.receiver.activity.dismissWeixinDialog();
        } else if (this.result == -2) {
            this.response.receiver.activity.showBindWarning(this.response.thirdToken, this.response.loginType, this.response.openId);
        }
    }
}
