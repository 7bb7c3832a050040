/*
 * Completion callback of the account-setting task. It finishes every tracked activity except the
 * desktop, marks the registration flow for restart and clears login state. It then starts a fresh
 * desktop with auto-login off, no pending photo publish or stamp, and tab type 0.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.utils.Variables;

 class NewDesktopActivity$39$1$1 implements LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask {
    private NewDesktopActivity$39$1 owner;

    NewDesktopActivity$39$1$1(NewDesktopActivity$39$1 owner) {
        this.owner = owner;
    }

    @Override // com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask
    public final void onLoginSetComplete() {
        // The current desktop is kept alive so it can still serve as the context that starts the
        // new one below.
        Variables.finishActivitiesExcept(this.owner.owner.activity);
        NewDesktopActivity activity = this.owner.owner.activity;
        RegisterFragmentManager.INSTANCE.setNeedRestart(true);
        Variables.clearLoginState();
        // Restart the desktop for the newly set account
        Intent intent = new Intent(activity, NewDesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.putExtra("is_need_publish", false);
        intent.putExtra("need_publish_photo_path", (String) null);
        intent.putExtra("stamp_info", (String) null);
        intent.putExtra("extra_show_tab_type", 0);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the new desktop starts in a new task.
        intent.addFlags(268435456);
        activity.startActivity(intent);
    }
}
