/*
 * Touch listener that animates the gift ranking panel's scale when the finger lifts, and returns
 * true for every touch so that this layout consumes them all.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$48 implements View.OnTouchListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$48(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Methods.logInfo("outerLayoutEmpty", "outerLayoutEmpty");
        // Action 1 is ACTION_UP, so down and move events only log, and the panel animates once per
        // gesture with false as the scale flag.
        if (motionEvent.getAction() == 1) {
            LiveRoomGiftRankingHelper.animateViewScale(this.fragment.rankingPanel, false);
        }
        return true;
    }
}
