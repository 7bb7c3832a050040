/*
 * Key listener for the ranking panel. Key code 4 (KeyEvent.KEYCODE_BACK) scales the rank container
 * out and is consumed; any other key returns false, so normal handling goes on.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;

class LiveRecorderActivity$27 implements View.OnKeyListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$27(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (i) {
            // The key action is not checked, so both the press and the release of back call the
            // animation.
            case 4:
                LiveRoomGiftRankingHelper.animateViewScale(this.device.rankContainer, false);
                return true;
            default:
                return false;
        }
    }
}
