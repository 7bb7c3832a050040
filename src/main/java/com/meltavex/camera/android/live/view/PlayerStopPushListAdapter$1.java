/*
 * Click handler for the left tile of a recommendation pager page; it reports that tile's live room
 * to the adapter's listener.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

// View点击事件
class PlayerStopPushListAdapter$1 implements View.OnClickListener {
    private PlayerStopPushListAdapter adapter;
    private int position;

    PlayerStopPushListAdapter$1(PlayerStopPushListAdapter playerStopPushListAdapter, int i) {
        this.adapter = playerStopPushListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Each page shows two items, so page position p maps to item 2p; for page 1 that is item
        // 2.
        this.adapter.listener.onLiveRoomClick(this.adapter.items.get(this.position * 2));
    }
}
