/*
 * UI-thread task that shows the stop dialog used while a guess game is running, with Close live
 * and Continue game buttons.
 */
package com.meltavex.camera.android.live;

class ShowGuessGameDialogTask implements Runnable {
    final LiveRecorderActivity owner;

    ShowGuessGameDialogTask(LiveRecorderActivity liveRecorderActivity) {
        this.owner = liveRecorderActivity;
    }

    @Override
    public void run() {
        this.owner.dialogHelper.showGameStopDialog(this.owner, new ConfirmCloseClickListener(this), new ContinueGameClickListener(this), true, "猜词游戏进行中，请继续直播到该局结束再退出。", "关闭直播", "继续游戏");
    }
}
