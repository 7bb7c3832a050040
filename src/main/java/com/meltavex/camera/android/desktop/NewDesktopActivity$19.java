/*
 * Broadcast receiver that opens DiscoverRelationshipFragment inside the desktop activity when the
 * action_find_friend broadcast arrives; other actions are ignored.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;

class NewDesktopActivity$19 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$19(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_find_friend".equals(intent.getAction())) {
            this.activity.startFragmentWithParams(DiscoverRelationshipFragment.class, null, null);
        }
    }
}
