/*
 * Redraws the feed on any broadcast it receives by telling the adapter its data changed; the
 * intent is not read.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$4 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$4(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
