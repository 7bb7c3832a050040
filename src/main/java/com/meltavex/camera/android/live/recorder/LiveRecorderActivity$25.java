/*
 * Callback from the recorder guess game helper. On a game reset it returns the filter toggle to
 * unselected, with the same background the toggle click sets when hiding the panel.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameViewHelperForRecorder;

class LiveRecorderActivity$25 implements LiveGuessGameViewHelperForRecorder.UpdateGameUi {
    private LiveRecorderActivity device;

    LiveRecorderActivity$25(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onGameReset() {
        // A null toggle is skipped.
        if (this.device.filterToggle != null) {
            this.device.filterToggle.setBackgroundResource(2130840422);
            this.device.filterToggle.setSelected(false);
        }
    }
}
