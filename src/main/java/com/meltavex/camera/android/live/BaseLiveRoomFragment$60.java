/*
 * Runnable that clears the fragment's stopped flag and unlocks the comment input that
 * BaseLiveRoomFragment$59 locks, setting its other hint and restoring cursor and focusability; it
 * neither shows the keyboard nor requests focus.
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$60 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$60(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void run() {
        this.fragment.isStopped = false;
        this.fragment.commentInput.setHint(2131428432);
        this.fragment.commentInput.setCursorVisible(true);
        this.fragment.commentInput.setFocusableInTouchMode(true);
        this.fragment.commentInput.setFocusable(true);
    }
}
