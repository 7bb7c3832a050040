/*
 * Touch handler for the outer layout that logs every event and, when the finger lifts, calls
 * animateViewScale on the ranking panel with false.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.utils.Methods;

class OuterLayoutTouchListener implements View.OnTouchListener {

    private BaseLiveRoomFragment fragment;

    OuterLayoutTouchListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Methods.logInfo("outerLayoutEmpty", "outerLayoutEmpty");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LiveRoomGiftRankingHelper.animateViewScale(fragment.rankingPanel, false);
        }
        // Returning true consumes every touch, including down and move events, so the event is not
        // passed on.
        return true;
    }

}
