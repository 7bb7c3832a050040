/*
 * Runs on the UI thread when an answer submission fails. The listener is still notified, exactly
 * as on success, and a toast asks the user to retry later.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.utils.Methods;

class LiveGuessGameViewHelperForViewer$6$2 implements Runnable {
    private LiveGuessGameViewHelperForViewer$6 callback;

    LiveGuessGameViewHelperForViewer$6$2(LiveGuessGameViewHelperForViewer$6 liveGuessGameViewHelperForViewer$6) {
        this.callback = liveGuessGameViewHelperForViewer$6;
    }

    @Override
    public void run() {
        // The listener is optional, so the callback is skipped when none is set.
        if (this.callback.viewer.viewHelperListener != null) {
            this.callback.viewer.viewHelperListener.onAnswerSubmitted();
        }
        Methods.showToast("发送答案失败，请稍后重试", true);
    }
}
