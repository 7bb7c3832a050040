/*
 * Receives name-change broadcasts and, when the uid matches the loaded profile, sets
 * profileModel.user_name to the new name and posts message 102 to the handler.
 */
package com.meltavex.camera.android.profile.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileInfoFragment$4 extends BroadcastReceiver {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$4(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Without a uid extra the value is -1, so the broadcast is ignored unless the
            // profile's uid is -1.
            long uid = intent.getLongExtra("uid", -1L);
            // If the changeName extra is absent this is null and user_name becomes null.
            String changeName = intent.getStringExtra("changeName");
            if (this.profileInfoFragment.profileModel != null && uid == this.profileInfoFragment.profileModel.uid) {
                if (this.profileInfoFragment.profileModel != null) {
                    this.profileInfoFragment.profileModel.user_name = changeName;
                }
                if (this.profileInfoFragment.mHandler != null) {
                    this.profileInfoFragment.mHandler.sendEmptyMessage(102);
                }
            }
        }
    }
}
