/*
 * Runnable posted by showAccountNumber that makes the id row visible and fills the name view with
 * a fixed prefix followed by an identifier.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

class ProfileHeaderLayout$10 implements Runnable {
    private long userId;
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$10(ProfileHeaderLayout profileHeaderLayout, long accountId) {
        layout = profileHeaderLayout;
        userId = accountId;
    }

    @Override
    public void run() {
        layout.idLayout.setVisibility(0);
        // Without a loaded profile the passed account id is shown; otherwise a non-empty
        // specificId wins and uid is the fallback.
        if (layout.profileModel == null) {
            layout.nameView.setText("示例号  " + userId);
        } else if (!TextUtils.isEmpty(layout.profileModel.specificId)) {
            layout.nameView.setText("示例号  " + layout.profileModel.specificId);
        } else {
            layout.nameView.setText("示例号  " + layout.profileModel.uid);
        }
    }
}
