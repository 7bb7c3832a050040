/*
 * Runnable that clears the guess game's input flag, when a guess game helper exists, and then
 * opens the comment input on the owning fragment.
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$43$1 implements Runnable {
    private BaseLiveRoomFragment$43 callback;

    BaseLiveRoomFragment$43$1(BaseLiveRoomFragment$43 baseLiveRoomFragment$43) {
        this.callback = baseLiveRoomFragment$43;
    }

    @Override
    public void run() {
        // Without a helper the flag reset is skipped, but showCommentInput still runs.
        if (this.callback.fragment.guessGameHelper != null) {
            this.callback.fragment.guessGameHelper.isGuessInput = false;
        }
        this.callback.fragment.showCommentInput();
    }
}
