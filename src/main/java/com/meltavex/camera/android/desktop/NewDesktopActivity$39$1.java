/*
 * UI-thread runnable that runs the account-setting task for the desktop activity, with a callback
 * that restarts the desktop once the account is set.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;

 class NewDesktopActivity$39$1 implements Runnable {
    final NewDesktopActivity$39 owner;

    NewDesktopActivity$39$1(NewDesktopActivity$39 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        new LoginBSetRenrenAccountTask(this.owner.activity, new NewDesktopActivity$39$1$1(this)).execute(new Void[0]);
    }
}
