/*
 * Runnable posted by loadHeadImage that puts the avatar into avatarView on the handler thread. On
 * a global reload of the owner's own profile, it also updates the shared head_url in Variables.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;

class ProfileHeaderLayout$13 implements Runnable {
    private ProfileHeaderLayout layout;
    private boolean isGlobal;

    ProfileHeaderLayout$13(ProfileHeaderLayout profileHeaderLayout, boolean isGlobal) {
        layout = profileHeaderLayout;
        this.isGlobal = isGlobal;
    }

    @Override
    public void run() {
        int device = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.profile_header_avatar_size);
        // The owner, with a default head and the setting enabled, sees the guide drawable instead
        // of a network load.
        if (layout.isSelf && layout.profileModel.isDefaultHead == 1 && SettingManager.getInstance().isDefaultHeadEnabled()) {
            layout.avatarView.setImageResource(R.drawable.default_guide_header);
        } else {
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = R.drawable.profile_default_head;
            options.imageOnFail = R.drawable.profile_default_head;
            // Requests a square image at the avatar dimension, in pixels, read above.
            options.setSize(device, device);
            layout.avatarView.loadImage(layout.profileModel.headUrl, options, new ProfileHeaderLayout$13$1(this));
        }
        // Only loadHeadImage(true), which the head URL refresh calls, publishes the owner's URL to
        // Variables.
        if (layout.isSelf && isGlobal) {
            Variables.head_url = layout.profileModel.headUrl;
        }
    }
}
