/*
 * Turns a location broadcast into a send: the latitude, longitude, address and map URL are read
 * from the intent extras and handed unchanged to the fragment through access$6600.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$12 extends BroadcastReceiver {
    private ChatContentFragment fragment;

    ChatContentFragment$12(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing coordinates default to 0.0, so a broadcast without them still sends a location,
        // at 0,0.
        double lat = intent.getDoubleExtra("lat", 0.0d);
        double lon = intent.getDoubleExtra("lon", 0.0d);
        // Address and map URL are passed on as received, so each is null when its extra is absent.
        String stringExtra = intent.getStringExtra("address");
        ChatContentFragment.access$6600(this.fragment, lat, lon, stringExtra, intent.getStringExtra("mapurl"));
    }
}
