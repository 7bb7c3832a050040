/*
 * Runnable that applies a refreshed head URL on the handler thread. It stores the URL in the model
 * and, when the default-head flag was 1, clears both the flag and its setting. For the owner it
 * saves the model as the current profile, then it reloads the avatar with the global flag set.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.settingManager.SettingManager;

class ProfileHeaderLayout$15$1 implements Runnable {
    private String url;
    private ProfileHeaderLayout$15 outer;

    ProfileHeaderLayout$15$1(ProfileHeaderLayout$15 profileHeaderLayout$15, String headUrlResult) {
        this.outer = profileHeaderLayout$15;
        url = headUrlResult;
    }

    @Override
    public void run() {
        this.outer.layout.profileModel.headUrl = url;
        if (outer.layout.profileModel.isDefaultHead == 1) {
            outer.layout.profileModel.isDefaultHead = 0;
            SettingManager.getInstance().setDefaultHeadEnabled(false);
        }
        if(outer.layout.isSelf){
            ProfileDataHelper.getInstance();
            ProfileDataHelper.setCurrentProfile(outer.layout.profileModel);
        }
        outer.layout.loadHeadImage(true);
    }   
}
