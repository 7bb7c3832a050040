/*
 * Runs on the UI thread after an answer submission succeeds. It tells the optional listener that
 * the submission finished, then reacts to the server's verdict in outState.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.utils.Methods;

class LiveGuessGameViewHelperForViewer$6$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$6 callback;
    private int outState;

    LiveGuessGameViewHelperForViewer$6$1(LiveGuessGameViewHelperForViewer$6 liveGuessGameViewHelperForViewer$6, int i) {
        this.callback = liveGuessGameViewHelperForViewer$6;
        this.outState = i;
    }

    @Override
    public void run() {
        if (this.callback.viewer.viewHelperListener != null) {
            this.callback.viewer.viewHelperListener.onAnswerSubmitted();
        }
        // Only a result of 1 counts as correct. In that case the action button gets a fixed
        // background and is disabled, so the answer cannot be sent again. Any other value, such as
        // 0, shows the wrong-answer toast instead.
        if (this.outState == 1) {
            this.callback.viewer.actionButton.setBackgroundResource(2130838707);
            this.callback.viewer.actionButton.setEnabled(false);
            Methods.showToast("回答正确", false);
            return;
        }
        Methods.showToast("回答错误", false);
    }
}
