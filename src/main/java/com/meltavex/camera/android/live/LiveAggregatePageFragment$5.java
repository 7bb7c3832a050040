/*
 * Click listener tied to a LiveAggregatePageFragment. On click it submits an operation log event.
 * If the fragment's live list is non-empty and its first entry is a LiveDataItem, it then starts
 * the live video room for that entry, passing the entry's room and player ids and the fragment's
 * host activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class LiveAggregatePageFragment$5 implements View.OnClickListener {
    private LiveAggregatePageFragment fragment;

    private LiveAggregatePageFragment$5(LiveAggregatePageFragment liveAggregatePageFragment) {
        this.fragment = liveAggregatePageFragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Zt").action("Aa").submit();
        ((FullScreenGuideView) null).dismiss();
        if (this.fragment.liveItems != null && this.fragment.liveItems.size() > 0) {
            Object obj = this.fragment.liveItems.get(0);
            // The list also holds entries that are not rooms, so only a LiveDataItem at slot 0 is
            // cast and opened.
            if (obj != null && (obj instanceof LiveDataItem)) {
                LiveDataItem liveDataItem = (LiveDataItem) this.fragment.liveItems.get(0);
                LiveVideoActivity.startLiveRoom(this.fragment.getHostActivity(), liveDataItem.liveRoomId, liveDataItem.playerId);
            }
        }
    }
}
