/*
 * Avatar click listener with the same three-way choice as showAvatarMenu in ProfileHeaderLayout.
 * The owner gets a two-entry dialog whose item listener is ProfileHeaderLayout$12. A forbidden
 * user produces a toast. Any other viewer with a loaded model opens the image viewer with the
 * large, head and original head URLs, and without a model the click does nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.utils.Methods;

class ProfileHeaderLayout$2 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$2(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.isSelf) {
            String[] operations = new String[] { "修改头像", "取消" };
            new RenrenConceptDialog.Builder(layout.mContext).setItems(operations, new ProfileHeaderLayout$12(layout)).create().show();
        } else if (layout.isForbidden) {
            Methods.showToast(R.string.profile_user_no_head_con, false);
        } else if (layout.profileModel != null) {
            ChatImageViewActivity.startFromProfile(layout.profileModel.largeUrl, true, false, (Activity) layout.mContext, layout.profileModel.headUrl, layout.profileModel.originalHeadUrl,
                    true);
        }
    }
}
