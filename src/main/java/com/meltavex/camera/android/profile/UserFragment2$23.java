/*
 * Listener for the sound-record popup. When a recording is kept, it copies the text and voice
 * details into signatureInfo, creating the object if it is null. It then refreshes the views on
 * the UI thread. A discard does nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.soundUGCPublisher.SoundRecordPopupWindow$SoundRecordOperationListener;

class UserFragment2$23 implements SoundRecordPopupWindow$SoundRecordOperationListener {
    /**
     * The field is final and package-visible so the UserFragment2$23$1 runnable can reach the
     * fragment through this listener.
     */
    final UserFragment2 fragment;

    UserFragment2$23(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecordResult(boolean isRecord, String text, String voiceUrl, long voiceDuration, long voiceSize, long mVoiceRate) {
        // A false isRecord leaves signatureInfo unchanged and refreshes nothing.
        if (isRecord) {
            if (this.fragment.signatureInfo == null) {
                this.fragment.signatureInfo = new SignatureInfo();
            }
            this.fragment.signatureInfo.content = text;
            this.fragment.signatureInfo.voiceUrl = voiceUrl;
            // Duration, size and rate arrive as long and are narrowed to int, so values outside
            // int range change on the cast.
            this.fragment.signatureInfo.voiceLength = (int) voiceDuration;
            this.fragment.signatureInfo.voiceSize = (int) voiceSize;
            this.fragment.signatureInfo.voiceRate = (int) mVoiceRate;
            // The refresh is posted with runOnUiThread, so the views are touched on the UI thread
            // whichever thread this callback runs on.
            this.fragment.activity.runOnUiThread(new UserFragment2$23$1(this));
        }
    }

    @Override
    public final void onRecordDiscard() {
    }
}
