/*
 * Makes the comment input usable again after it was disabled, and clears the isCommentSending
 * flag.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;

class EnableCommentInputTask implements Runnable {

    private BaseLiveRoomFragment fragment;

    EnableCommentInputTask(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isCommentSending = false;
        // 恢复可以发言的提示语和相关配置
        fragment.commentInput.setHint(R.string.can_comment);
        fragment.commentInput.setCursorVisible(true);
        // Focus is allowed again but not requested, so the field waits for the user to tap it.
        fragment.commentInput.setFocusableInTouchMode(true);
        fragment.commentInput.setFocusable(true);
    }

}
