/*
 * Makes the comment input read-only: it shows the cannot-comment hint, hides the cursor and
 * keyboard, and makes the field unfocusable.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class DisableCommentInputTask implements Runnable {

    private BaseLiveRoomFragment fragment;

    DisableCommentInputTask(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentInput.setHint(R.string.can_not_comment);
        fragment.commentInput.setCursorVisible(false);
        // Unlike EnableCommentInputTask, this task leaves isCommentSending unchanged.
        Methods.hideKeyboard(fragment.commentInput);
        fragment.commentInput.setFocusableInTouchMode(false);
        fragment.commentInput.setFocusable(false);
        fragment.commentInput.clearFocus();
    }

}
