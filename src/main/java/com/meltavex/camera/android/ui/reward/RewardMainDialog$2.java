/*
 * Avatar click listener that opens the target user's profile with userId, name and headUrl;
 * headUrl stays null until RewardMainDialog$4$1 stores the loaded URL.
 */
package com.meltavex.camera.android.ui.reward;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class RewardMainDialog$2 implements View.OnClickListener {
    private RewardMainDialog dialog;

    RewardMainDialog$2(RewardMainDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        UserFragment2.openProfileWithHead(dialog.mContext, dialog.userId, dialog.name,dialog.headUrl);
    }
}
