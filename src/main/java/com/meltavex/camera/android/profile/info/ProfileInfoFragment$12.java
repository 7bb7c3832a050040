/*
 * Shows a single-choice gender dialog on tap, but only for the user's own profile, and lets
 * ProfileInfoFragment$12$1 receive the pick.
 */
package com.meltavex.camera.android.profile.info;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

class ProfileInfoFragment$12 implements View.OnClickListener {
    final ProfileInfoFragment fragment;

    ProfileInfoFragment$12(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        if (this.fragment.isSelf) {
            String[] strArr = new String[]{"男", "女"};
            int i = this.fragment.gender;
            AlertDialog.Builder builder;
            // The Builder gets theme argument 3 only when useDarkTheme is set; otherwise it uses
            // the default theme.
            if (this.fragment.useDarkTheme) {
                builder = new AlertDialog.Builder(this.fragment.getHostActivity(), 3);
            } else {
                builder = new AlertDialog.Builder(this.fragment.getHostActivity());
            }
            // The preselected row is gender XOR 1, so a gender of 1 checks row 0 and a gender of 0
            // checks row 1.
            builder.setTitle("性别").setSingleChoiceItems(strArr, i ^ 1, new ProfileInfoFragment$12$1(this)).create().show();
        }
    }
}
