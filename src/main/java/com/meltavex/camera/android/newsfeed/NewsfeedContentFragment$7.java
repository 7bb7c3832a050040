/*
 * Updates the voice count of the first event in eventList whose id matches the broadcast's
 * "UPDATE_FEED_ID" extra.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$7 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$7(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Both extras default to 0, so a broadcast without them sets the voice count of an event
        // with id 0 to 0.
        long feedId = intent.getLongExtra("UPDATE_FEED_ID", 0);
        int voiceCount = intent.getIntExtra("UPDATE_FEED_VOICE_COUNT", 0);
        for (NewsfeedEvent event : this.fragment.eventList) {
            if (event.getId() == feedId) {
                event.getNewsfeedItem().setVoiceCount(voiceCount);
                // Returns after the first match, so events with the same id later in the list are
                // not updated.
                return;
            }
        }
    }
}
