/*
 * Click handler for the profile sign-in icon. It logs an OpLog event, then starts
 * NewUserSignInActivity for a result with the fragment's requestCodeAd, so the result comes back
 * to the fragment's onActivityResult.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.newuser.view.NewUserSignInActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

class UserGroupsFragment2015$3$1$1 implements View.OnClickListener {
    private UserGroupsFragment2015$3$1 outer;

    UserGroupsFragment2015$3$1$1(UserGroupsFragment2015$3$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Xm").setSubKey("Ba").submit();
        this.outer.outer.fragment.startActivityForResult(new Intent(this.outer.outer.fragment.mActivity, NewUserSignInActivity.class), this.outer.outer.fragment.requestCodeAd);
    }
}
