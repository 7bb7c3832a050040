package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Login finished (WelcomeActivity.ACTION_LOGIN_DONE): the room runs its after-login steps.
 */
class BaseLiveRoomFragment$78 extends BroadcastReceiver {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$78(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onLoginSuccess();
    }
}
