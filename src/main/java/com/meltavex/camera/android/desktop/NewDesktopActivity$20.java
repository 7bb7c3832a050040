/*
 * Broadcast receiver that opens NewsfeedPopularityFragment inside the desktop activity on the
 * action_find_discover broadcast; other actions are ignored.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedPopularityFragment;

class NewDesktopActivity$20 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$20(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_find_discover".equals(intent.getAction())) {
            this.activity.startFragmentWithParams(NewsfeedPopularityFragment.class, null, null);
        }
    }
}
