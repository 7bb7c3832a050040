/*
 * UI task that shows a fixed confirm dialog warning that a word-guessing round is still in
 * progress, with LiveRecorderActivity$42$1 and LiveRecorderActivity$42$2 as listeners and labels
 * for closing the live and continuing the game.
 */
package com.meltavex.camera.android.live.recorder;

 class LiveRecorderActivity$42 implements Runnable {
     final LiveRecorderActivity activity;
    LiveRecorderActivity$42(LiveRecorderActivity activity) {
     this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialogHelper.showConfirmDialog(activity,
                new LiveRecorderActivity$42$1(this),
                new LiveRecorderActivity$42$2(this)
                , true, "猜词游戏进行中，请继续直播到该局结束再退出。",
                "关闭直播",
                "继续游戏");
    }
}
