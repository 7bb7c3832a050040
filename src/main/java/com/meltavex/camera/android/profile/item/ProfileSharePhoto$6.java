/*
 * Runnable posted on the event's handler that broadcasts the item's id, with the value of
 * getAudioBitrate under the voice-count extra, through the top activity.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Intent;

import com.meltavex.camera.android.service.VarComponent;

class ProfileSharePhoto$6 implements Runnable {
    private ProfileSharePhoto photo;

    ProfileSharePhoto$6(ProfileSharePhoto photo) {
        this.photo = photo;
    }

    public void run() {
        Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
        intent.putExtra("UPDATE_FEED_ID", photo.newsfeedItem.getId());
        intent.putExtra("UPDATE_FEED_VOICE_COUNT", photo.newsfeedItem.getAudioBitrate());
        VarComponent.getTopActivity().sendBroadcast(intent);
    }
}
