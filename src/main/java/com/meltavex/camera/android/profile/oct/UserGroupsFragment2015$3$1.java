/*
 * Runs on the UI thread with fresh sign-in info and decides whether the profile sign-in icon is
 * shown.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newuser.bean.SignInInfo;

class UserGroupsFragment2015$3$1 implements Runnable {
    private SignInInfo signInInfo;
    final UserGroupsFragment2015$3 outer;

    UserGroupsFragment2015$3$1(UserGroupsFragment2015$3 outer, SignInInfo signInInfo) {
        this.outer = outer;
        this.signInInfo = signInInfo;
    }

    @Override
    public void run() {
        // The icon is hidden (GONE) when registerDays is below 0 or above 7, or on day 7 once the
        // user has signed today. Day 7 without a sign-in still shows it.
        if (this.signInInfo.registerDays < 0 || this.signInInfo.registerDays > 7 || (this.signInInfo.registerDays == 7 && this.signInInfo.signedToday)) {
            this.outer.fragment.rootView.findViewById(R.id.profile_login_icon).setVisibility(8);
            // Hiding the icon also cancels the day-end timer, so checkSignIn is not scheduled to
            // run again.
            if (this.outer.fragment.refreshTimer != null) {
                this.outer.fragment.refreshTimer.cancel();
                return;
            }
            return;
        }
        this.outer.fragment.rootView.findViewById(R.id.profile_login_icon).setVisibility(0);
        // A VISIBLE icon gets a click listener that opens the sign-in screen.
        this.outer.fragment.rootView.findViewById(R.id.profile_login_icon).setOnClickListener(new UserGroupsFragment2015$3$1$1(this));
    }
}
