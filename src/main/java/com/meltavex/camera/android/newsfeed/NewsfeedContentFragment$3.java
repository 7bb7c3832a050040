/*
 * Receives a broadcast naming a deleted feed item and forwards its id to the fragment as state
 * change 0, packed in a Bundle under the same "DELETE_FEED_ID" key.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NewsfeedContentFragment$3 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$3(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        long feedId = intent.getLongExtra("DELETE_FEED_ID", -1);
        // -1 is the default when the extra is missing, so a broadcast without an id changes
        // nothing.
        if (-1 != feedId) {
            Bundle extraData = new Bundle();
            extraData.putLong("DELETE_FEED_ID", feedId);
            this.fragment.onStateChanged(0, extraData);
        }
    }
}
