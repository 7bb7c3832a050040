/*
 * Click listener that hands the current profileModel to menuHelper and shows its menu; when
 * menuHelper is null the click does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$39 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$39(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.menuHelper != null) {
            // The profile is set before showMenu, so the menu uses the latest model.
            this.fragment.menuHelper.setProfile(this.fragment.profileModel);
            MenuHelper menuHelper = this.fragment.menuHelper;
            View anchor = this.fragment.editButton;
            menuHelper.showMenu();
        }
    }
}
