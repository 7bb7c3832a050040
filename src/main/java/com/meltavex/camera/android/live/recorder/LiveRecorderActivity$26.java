/*
 * Touch listener that consumes every touch by returning true. When a finger lifts (action 1,
 * MotionEvent.ACTION_UP), it calls animateViewScale with false on the rank container.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$26 implements View.OnTouchListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$26(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down and move events are consumed but trigger nothing.
        if (motionEvent.getAction() == 1) {
            LiveRoomGiftRankingHelper.animateViewScale(this.device.rankContainer, false);
        }
        return true;
    }
}
