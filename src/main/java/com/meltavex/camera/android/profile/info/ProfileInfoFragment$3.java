/*
 * Receives signature-change broadcasts and applies them only when the broadcast's uid matches the
 * loaded profile. It then stores the new text in signatureInfo, rewrites profileModel.userSign
 * from it and posts message 102 to the handler.
 */
package com.meltavex.camera.android.profile.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.profile.SignatureInfo;

class ProfileInfoFragment$3 extends BroadcastReceiver {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$3(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing uid extra reads as -1, which matches only a profile whose uid is -1.
            long uid = intent.getLongExtra("uid", -1L);
            String content = intent.getStringExtra("content");
            if (this.profileInfoFragment.profileModel != null && uid == this.profileInfoFragment.profileModel.uid) {
                if (this.profileInfoFragment.signatureInfo == null) {
                    // Created lazily so a first signature can be recorded even when none was
                    // loaded.
                    this.profileInfoFragment.signatureInfo = new SignatureInfo();
                }
                this.profileInfoFragment.signatureInfo.content = content;
                if (this.profileInfoFragment.profileModel != null) {
                    // userSign holds the string form of signatureInfo, not the raw content.
                    this.profileInfoFragment.profileModel.userSign = this.profileInfoFragment.signatureInfo.toString();
                }
                if (this.profileInfoFragment.mHandler != null) {
                    this.profileInfoFragment.mHandler.sendEmptyMessage(102);
                }
            }
        }
    }
}
