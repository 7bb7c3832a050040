/*
 * Runnable that locks the comment input: it sets a different hint, hides the cursor and keyboard,
 * makes the field unfocusable and clears focus, which BaseLiveRoomFragment$60 largely reverses.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$59 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$59(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void run() {
        this.fragment.commentInput.setHint(2131428431);
        this.fragment.commentInput.setCursorVisible(false);
        // The keyboard is hidden while the field still holds focus, before focus is removed below.
        Methods.hideKeyboard(this.fragment.commentInput);
        this.fragment.commentInput.setFocusableInTouchMode(false);
        this.fragment.commentInput.setFocusable(false);
        this.fragment.commentInput.clearFocus();
    }
}
