/*
 * Receives countdown ticks from the time-counter utility and writes the remaining seconds, with a
 * seconds suffix, into the viewer's seconds label.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.live.util.LiveTimeCounterUtil$UpdateUi;

class LiveGuessGameViewHelperForViewer$1 implements LiveTimeCounterUtil$UpdateUi {
    private LiveGuessGameViewHelperForViewer viewer;
    
    LiveGuessGameViewHelperForViewer$1(LiveGuessGameViewHelperForViewer roomGameViewHelper) {
        viewer = roomGameViewHelper;
    }

    @Override // com.meltavex.camera.android.live.util.LiveTimeCounterUtil.UpdateUi
    public final void onTick(long seconds) {
        // A tick of -1 leaves the label untouched, so the last shown value stays on screen.
        if (seconds != -1) {
            viewer.secondsText.setText(seconds + "秒");
        }
    }
}
