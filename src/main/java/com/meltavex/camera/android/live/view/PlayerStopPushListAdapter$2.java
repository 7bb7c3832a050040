/*
 * Click handler for the right tile of a recommendation pager page; it reports that tile's live
 * room to the adapter's listener.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class PlayerStopPushListAdapter$2 implements View.OnClickListener {
    private PlayerStopPushListAdapter adapter;
    private int position;

    PlayerStopPushListAdapter$2(PlayerStopPushListAdapter playerStopPushListAdapter, int i) {
        this.adapter = playerStopPushListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The right tile of page p is item 2p+1; for page 1 that is item 3.
        this.adapter.listener.onLiveRoomClick(this.adapter.items.get((this.position * 2) + 1));
    }
}
