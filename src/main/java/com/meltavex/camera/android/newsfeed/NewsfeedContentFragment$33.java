/*
 * Receives the logout broadcast and passes it to the fragment's static handleLogout.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$33 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$33(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Checking the action means a receiver registered for several actions reacts to the logout
        // action alone.
        if ("com.meltavex.camera.android.broadcast_logout".equals(intent.getAction())) {
            NewsfeedContentFragment.handleLogout(this.fragment);
        }
    }
}
