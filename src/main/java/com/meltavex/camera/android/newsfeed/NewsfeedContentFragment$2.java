/*
 * Broadcast receiver that turns a feed deletion broadcast into a fragment state change. It reads
 * the DELETE_FEED_ID long extra and, unless it gets the -1 default, passes it in a new Bundle to
 * onStateChanged(0, ...).
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NewsfeedContentFragment$2 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$2(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        long feedId = paramIntent.getLongExtra("DELETE_FEED_ID", -1L);
        if(-1L != feedId) {
            Bundle bundle = new Bundle();
            bundle.putLong("DELETE_FEED_ID", feedId);
            this.fragment.onStateChanged(0, bundle);
        }
    }
}
