/*
 * Runnable for the UI thread that stores a new head URL on profileModel, saves the model only for
 * one's own profile, and refreshes the head view with false.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$4$1 implements Runnable {
    private String headUrl;
    private UserFragment2$4 outer;

    UserFragment2$4$1(UserFragment2$4 userFragment2$4, String headUrl) {
        this.outer = userFragment2$4;
        this.headUrl = headUrl;
    }

    @Override
    public void run() {
        this.outer.fragment.profileModel.headUrl = this.headUrl;
        if (this.outer.fragment.isSelf) {
            ProfileDataHelper.saveProfileModel(this.outer.fragment.profileModel);
        }
        UserFragment2.refreshHeadView(this.outer.fragment, false);
    }
}
