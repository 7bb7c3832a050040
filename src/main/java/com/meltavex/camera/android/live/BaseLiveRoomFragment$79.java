package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A gift pack was bought (GiftPackManager.openMallAction): the gift mall opens on the pack page.
 */
class BaseLiveRoomFragment$79 extends BroadcastReceiver {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$79(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.showGiftMall(true);
    }
}
