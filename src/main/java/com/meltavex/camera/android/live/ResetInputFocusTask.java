/*
 * Leaves guess-game input mode when a guess-game helper exists, then runs the fragment's
 * input-focus handling.
 */
package com.meltavex.camera.android.live;

class ResetInputFocusTask implements Runnable {

    private BaseLiveRoomFragment fragment;

    ResetInputFocusTask(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When the helper is null it is skipped, and onInputFocused still runs.
        if (fragment.guessGameHelper != null) {
            fragment.guessGameHelper.gameInputMode = false;
        }
        fragment.onInputFocused();
    }

}
