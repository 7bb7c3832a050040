/*
 * Click handler on the live tip popup that opens the live room and closes the popup.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.live.LiveVideoActivity;

class NewsfeedContentFragment$35 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$35(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onClick(View view) {
        this.fragment.isLiveShowing = false;
        // These two times are the values NewsfeedContentFragment$9 parsed from the live
        // broadcast's "liveRoomId" and "playerId" extras.
        LiveVideoActivity.startLiveRoom(this.fragment.getHostActivity(), this.fragment.lastEventTime, this.fragment.lastSyncTime);
        this.fragment.liveTipPopup.dismiss();
    }
}
