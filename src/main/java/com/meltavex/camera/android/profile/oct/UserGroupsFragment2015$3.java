/*
 * Receives sign-in info, records the time in lastSignInTime and posts $3$1 to update the icon. It
 * then replaces any pending refresh with a new Timer that runs $3$2 at day end. Errors are
 * ignored.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.utils.TimeUtils;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Date;
import java.util.Timer;

class UserGroupsFragment2015$3 implements OnGetSignInInfoListener {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$3(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public final void onSignInInfo(SignInInfo signInInfo) {
        this.fragment.lastSignInTime = System.currentTimeMillis();
        this.fragment.runOnUiThread(new UserGroupsFragment2015$3$1(this, signInInfo));
        // Cancelling the old task and timer before creating new ones keeps at most one day-end
        // check pending for the fragment.
        if (this.fragment.refreshTask != null) {
            this.fragment.refreshTask.cancel();
        }
        this.fragment.refreshTask = new UserGroupsFragment2015$3$2(this);
        if (this.fragment.refreshTimer != null) {
            this.fragment.refreshTimer.cancel();
        }
        this.fragment.refreshTimer = new Timer();
        // Scheduling with a Date runs the task once, and a time already in the past runs it
        // immediately.
        this.fragment.refreshTimer.schedule(this.fragment.refreshTask, new Date(TimeUtils.getDayEndMillis().longValue()));
    }

    @Override
    public final void onSignInInfoError(JsonObject jsonObject) {
    }
}
