package com.meltavex.camera.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.music.ugc.VoiceStatusController;
import com.meltavex.camera.android.music.ugc.model.AudioModel;

class RenrenPhotoActivity$12 extends Handler {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$12(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    /**
     * Builds the voice model for photo index message.what from parallel per-photo lists. Every
     * list must hold that index, or get() throws.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        AudioModel audioModel = new AudioModel(this.activity.photoInfo.photoIds.get(i).longValue(), this.activity.photoInfo.voiceUrls.get(i), this.activity.photoInfo.voiceIds.get(i).longValue(), this.activity.photoInfo.voiceLengths.get(i).intValue(), this.activity.photoInfo.voiceRates.get(i).intValue(), this.activity.photoInfo.voiceSizes.get(i).intValue(), this.activity.photoInfo.voicePlayCounts.get(i).intValue(), 0L, false);
        this.activity.voiceView.setAudioData(audioModel);
        this.activity.voiceView.setVoiceStatusStatiticsListener(this.activity);
        // The read flag comes from VoiceStatusController, so the view reflects whether this voice
        // was already read.
        boolean isVoiceRead = VoiceStatusController.getInstance().isVoiceRead(this.activity.photoInfo.voiceIds.get(i).longValue());
        this.activity.voiceView.setAudioStatusFlag(isVoiceRead);
        // 0 is View.VISIBLE.
        this.activity.voiceView.setVisibility(0);
    }
}
