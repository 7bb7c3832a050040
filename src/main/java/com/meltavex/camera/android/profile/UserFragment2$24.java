/*
 * Click handler for the voice intro area that does nothing for a terminal user. On the user's own
 * profile it prepares the record popup and calls access$6100 with a mode chosen by avatar and
 * voice state. On another user's profile that has both a custom avatar and a voice intro, it
 * switches to the playing view and plays mVoiceUrl through SoundPlayer.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;

class UserFragment2$24 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$24(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.isTerminalUser) {
            if (this.fragment.isSelf) {
                // On the user's own profile the mode passed to access$6100 is chosen here: 8 with
                // both a custom avatar and a voice intro, 1 with a custom avatar only, and 2
                // without a custom avatar.
                if (this.fragment.hasCustomAvatar()) {
                    if (this.fragment.hasVoiceIntro()) {
                        // The shown signature text goes to the popup only when it is not empty.
                        if (!TextUtils.isEmpty(this.fragment.signatureView.getText())) {
                            this.fragment.recordPopup.setTextSignature(this.fragment.signatureView.getText().toString());
                        }
                        this.fragment.recordPopup.setOnlineSound(this.fragment.signatureInfo.voiceUrl, this.fragment.signatureInfo.voiceLength, this.fragment.signatureInfo.voiceRate);
                        UserFragment2.access$6100(this.fragment, 8);
                        this.fragment.recordPopup.showPlayProgress(this.fragment.signatureInfo.voiceLength);
                    } else {
                        this.fragment.recordPopup.setTextSignature(this.fragment.signatureInfo.content);
                        UserFragment2.access$6100(this.fragment, 1);
                    }
                } else {
                    UserFragment2.access$6100(this.fragment, 2);
                }
            } else if (this.fragment.hasCustomAvatar() && this.fragment.hasVoiceIntro()) {
                this.fragment.voiceIcon.setVisibility(View.GONE);
                this.fragment.voicePlayingView.setVisibility(View.VISIBLE);
                // UserFragment2$28 later calls this method with voiceDuration minus the elapsed
                // play time, so this sets its starting value.
                UserFragment2.access$6900(this.fragment, this.fragment.voiceDuration);
                // An empty mVoiceUrl leaves the playing view shown without starting playback.
                if (!TextUtils.isEmpty(this.fragment.mVoiceUrl)) {
                    UserFragment2.access$3000(this.fragment);
                    UserFragment2.access$7700(this.fragment, true);
                    // The URL is passed both as the clip id and as the source. UserFragment2$28
                    // compares stop ids with mVoiceUrl, so it reacts to this clip only.
                    SoundPlayer.getInstance().play(this.fragment.mVoiceUrl, this.fragment.mVoiceUrl, this.fragment.playListener, this.fragment.playErrorListener, null);
                }
            }
        }
    }
}
