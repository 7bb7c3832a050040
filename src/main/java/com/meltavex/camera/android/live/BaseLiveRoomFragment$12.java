/*
 * Listens for broadcasts and, only for action_visit_login_success, hands the room update to
 * BaseLiveRoomFragment$12$1 on the fragment activity's UI thread; every other action is ignored.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseLiveRoomFragment$12 extends BroadcastReceiver {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$12(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_visit_login_success".equals(intent.getAction())) {
            this.fragment.activity.runOnUiThread(new BaseLiveRoomFragment$12$1(this));
        }
    }
}
