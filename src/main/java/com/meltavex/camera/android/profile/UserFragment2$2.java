/*
 * Broadcast receiver that updates the shown profile's text signature when an intent carries the
 * same uid. It stores the new text in signatureInfo and copies signatureInfo's string form into
 * profileModel.signature. On the user's own profile it also saves the profile as current, then
 * asks mHandler to refresh with message 2.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserFragment2$2 extends BroadcastReceiver {
    private UserFragment2 fragment;

    UserFragment2$2(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing uid extra reads as -1, and the intent is acted on only when the uid equals the
        // shown profile's uid.
        long uid = intent.getLongExtra("uid", -1);
        String content = intent.getStringExtra("content");
        if (this.fragment.profileModel != null && uid == this.fragment.profileModel.uid) {
            // signatureInfo is created on first use, so a broadcast can arrive before any
            // signature has been loaded.
            if (this.fragment.signatureInfo == null) {
                this.fragment.signatureInfo = new SignatureInfo();
            }
            this.fragment.signatureInfo.content = content;
            if (this.fragment.profileModel != null) {
                this.fragment.profileModel.signature = this.fragment.signatureInfo.toString();
                if (this.fragment.isSelf) {
                    ProfileDataHelper.setCurrentProfile(this.fragment.profileModel);
                }
            }
            if (this.fragment.mHandler != null) {
                // The intro refresh goes through mHandler as message code 2 and is skipped when
                // the handler is null.
                this.fragment.mHandler.sendEmptyMessage(2);
            }
        }
    }
}
