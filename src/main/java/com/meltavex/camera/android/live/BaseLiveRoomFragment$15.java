/*
 * Calls loadRoomUsers on the fragment for every broadcast it receives, without checking the
 * intent, so its registration alone decides what triggers a reload.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseLiveRoomFragment$15 extends BroadcastReceiver {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$15(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.loadRoomUsers();
    }
}
