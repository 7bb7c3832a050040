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
        // The holder keeps each photo's voice in these lists: voice id in mViewTimes, url in locations, length in
        // mOrders, rate in mCommentCounts, size in mViewCounts, play count in states (as the pages are read).
        AudioModel audioModel = new AudioModel(this.activity.picsData.pids.get(i).longValue(), this.activity.picsData.locations.get(i), this.activity.picsData.mViewTimes.get(i).longValue(), this.activity.picsData.mOrders.get(i).intValue(), this.activity.picsData.mCommentCounts.get(i).intValue(), this.activity.picsData.mViewCounts.get(i).intValue(), this.activity.picsData.states.get(i).intValue(), 0L, false);
        this.activity.audioModel = audioModel;
        this.activity.audioView.setAudioData(audioModel);
        this.activity.audioView.setVoiceStatusStatiticsListener(this.activity);
        // The read flag comes from VoiceStatusController, so the view reflects whether this voice
        // was already read.
        boolean isVoiceRead = VoiceStatusController.getInstance().isVoiceRead(this.activity.picsData.mViewTimes.get(i).longValue());
        this.activity.audioView.setAudioStatusFlag(isVoiceRead);
        // 0 is View.VISIBLE.
        this.activity.audioView.setVisibility(0);
    }
}
