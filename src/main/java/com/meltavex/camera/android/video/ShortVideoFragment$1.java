/*
 * Broadcast receiver that reads the id of a deleted feed from the intent and hands it to the
 * fragment's UI thread for removal.
 */
package com.meltavex.camera.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShortVideoFragment$1 extends BroadcastReceiver {
    final ShortVideoFragment fragment;

    ShortVideoFragment$1(ShortVideoFragment shortvideofragment) {
        super();
        fragment = shortvideofragment;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1.
        final long feedId =intent.getLongExtra("DELETE_FEED_ID",-1);
        fragment.runOnUiThread(new  ShortVideoFragment$1$1(ShortVideoFragment$1.this,feedId));
    }
}
