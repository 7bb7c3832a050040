/*
 * Sends the text from the keyboard's send action either as a guess-game answer or as a normal
 * comment, depending on the guess-game state.
 */
package com.meltavex.camera.android.live;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * EditorText 发送键的时间监听
 */
class EditorSendActionListener implements TextView.OnEditorActionListener {

    private BaseLiveRoomFragment fragment;

    EditorSendActionListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // 准备发评论
            if (fragment.guessGameHelper != null
                    && fragment.guessGameHelper.hasStarted) {
                // Only a started game that is in answering mode takes the text as an answer. A
                // missing helper, a game that has not started, or one that is not answering all
                // send a comment.
                if (fragment.guessGameHelper.isAnswering) {
                    fragment.guessGameHelper.submitTypedAnswer();
                } else {
                    fragment.sendInputComment();
                }
            } else {
                fragment.sendInputComment();
            }
        }
        // Returns true for every action, send or not, so the editor's default action handling does
        // not run.
        return true;
    }

}
