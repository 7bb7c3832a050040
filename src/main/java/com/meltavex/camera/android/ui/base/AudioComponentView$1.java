/*
 * Click handler for an AudioComponentView that toggles its voice clip between stopped and playing.
 * It does nothing unless a model with a non-empty voice URL and a playback controller are present.
 * It stops playback when the model's id matches the value from AudioModel.getPlayingUrl. Otherwise
 * it starts playback, and on success it hides the unread mark and records the voice as read.
 */
package com.meltavex.camera.android.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.music.ugc.VoiceStatusController;
import com.meltavex.camera.android.music.ugc.model.AudioModel;

class AudioComponentView$1 implements View.OnClickListener {
    private AudioComponentView owner;

    AudioComponentView$1(AudioComponentView audioComponentView) {
        owner = audioComponentView;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.audioModel != null && !TextUtils.isEmpty(this.owner.audioModel.getVoiceUrl()) && this.owner.soundPlayController != null) {
            Object playingId = AudioModel.getPlayingUrl();
            if (this.owner.audioModel.getId().equals(playingId)) {
                this.owner.soundPlayController.stopPlayback();
            } else if (this.owner.soundPlayController.startPlayback()) {
            	// hide the unread mark
            	this.owner.post(new AudioComponentView$2(owner));
                long voiceId = this.owner.audioModel.getVoiceId();

                // Models using a source id never show the unread mark, and voices already marked
                // read need no new record.
                if (owner.audioModel.isUseSourceId()
                    || VoiceStatusController.getInstance().isVoiceRead(voiceId)) {
                	return;
                } else {
                	VoiceStatusController.getInstance().saveReadVoice(this.owner.mContext,	voiceId, null);
                }
            }
        }

    }
}
