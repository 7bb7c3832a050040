package com.meltavex.camera.android.profile.oct;

/**
 * Shows the parsed token amount, which is held in tokensAmount, on the profile count view.
 */
class UserGroupsFragment2015$24$1 implements Runnable {
    private UserGroupsFragment2015$24 outer;

    UserGroupsFragment2015$24$1(UserGroupsFragment2015$24 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.profileCountView.setText(this.outer.fragment.tokensAmount);
    }
}
