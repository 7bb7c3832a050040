/*
 * Stores live broadcast details on the fragment and shows the live tip when the feed is the host's
 * current fragment. The stored times are later used by the click handler in
 * NewsfeedContentFragment$35 to open the live room.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class NewsfeedContentFragment$9 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$9(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        String playerId = intent.getStringExtra("playerId");
        String liveRoomId = intent.getStringExtra("liveRoomId");
        if (!TextUtils.isEmpty(playerId)) {
            // "playerId" is trimmed and parsed into lastSyncTime, so " 42 " becomes 42. Text that
            // fails to parse only prints a stack trace and leaves the old value in place.
            try {
                this.fragment.lastSyncTime = Long.valueOf(playerId.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(liveRoomId)) {
            try {
                // "liveRoomId" fills lastEventTime by the same trim-and-parse rule, with the same
                // fallback on failure.
                this.fragment.lastEventTime = Long.valueOf(liveRoomId.trim());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        NewsfeedContentFragment.setPlayerName(this.fragment, intent.getStringExtra("playerName"));
        this.fragment.liveTitle = intent.getStringExtra("title");
        // isLiveShowing becomes true either way, but showLiveTip runs only when the host's current
        // fragment is a NewsfeedContentFragment.
        if (this.fragment.getHostActivity().getCurrentFragment() instanceof NewsfeedContentFragment) {
            this.fragment.isLiveShowing = true;
            this.fragment.showLiveTip();
            return;
        }
        this.fragment.isLiveShowing = true;
    }
}
