/*
 * Handles taps on the avatar and does nothing at all while the fragment's isRefreshing flag is
 * set. On the user's own profile, it builds a two-item dialog whose item clicks go to
 * UserFragment2$9$1.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.view.View;

import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

class UserFragment2$9 implements View.OnClickListener
{
    final UserFragment2 fragment;

    UserFragment2$9(UserFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!this.fragment.isRefreshing)
            if (this.fragment.isSelf)
            {
                // The order of these items must match UserFragment2$9$1, which acts on positions 0
                // and 1.
                String[] items = new String[2];
                items[0] = "修改头像";
                items[1] = "设置头像装饰";
                new RenrenConceptDialog.Builder(this.fragment.getHostActivity()).setItems(items, new UserFragment2$9$1(this)).create().show();
            }
            else
            {
                // Another user's avatar opens in the image viewer with the profile's head URL.
                ChatImageViewActivity.startFromUrls(this.fragment.activity, this.fragment.profileModel.headUrl, this.fragment.profileModel.headUrl, true);
            }
    }
}
