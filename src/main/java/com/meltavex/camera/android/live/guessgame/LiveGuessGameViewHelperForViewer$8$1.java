/*
 * Runs on the UI thread after the token balance arrives and shows one of two dialogs. The first is
 * a payment confirmation when the balance covers the join cost, and the second is a recharge
 * prompt when it does not.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class LiveGuessGameViewHelperForViewer$8$1 implements Runnable {
    final LiveGuessGameViewHelperForViewer$8 outer;

    LiveGuessGameViewHelperForViewer$8$1(LiveGuessGameViewHelperForViewer$8 liveGuessGameViewHelperForViewer$8) {
        this.outer = liveGuessGameViewHelperForViewer$8;
    }

    @Override
    public void run() {
        // pendingCount holds the balance and joinState holds the cost quoted in the message. A
        // balance equal to the cost, such as 5 against 5, still opens the payment dialog.
        if (this.outer.viewer.pendingCount >= this.outer.viewer.joinState) {
            // Each dialog is built only once and cached on the viewer. Its message therefore keeps
            // the cost from the first build, even if joinState changes later.
            if (this.outer.viewer.resultDialog == null) {
                this.outer.viewer.resultDialog = new RenrenConceptDialog.Builder((Activity) this.outer.viewer.mContext).setTitle("参加游戏").setMessage("主人，这个游戏消耗" + this.outer.viewer.joinState + "个人人果哦～").setMessageGravity(1).setNegativeButton("狠心离开", new LiveGuessGameViewHelperForViewer$8$1$2(this)).setPositiveButton("确认支付", new LiveGuessGameViewHelperForViewer$8$1$1(this)).create();
            }
            this.outer.viewer.resultDialog.show();
            return;
        }
        if (this.outer.viewer.hintDialog == null) {
            this.outer.viewer.hintDialog = new RenrenConceptDialog.Builder((Activity) this.outer.viewer.mContext).setTitle("参加游戏").setMessage("主人，你的人人果\n貌似不够参加这个游戏哦～").setMessageGravity(1).setNegativeButton("只想观战", new LiveGuessGameViewHelperForViewer$8$1$4(this)).setPositiveButton("跑去充值", new LiveGuessGameViewHelperForViewer$8$1$3(this)).create();
        }
        this.outer.viewer.hintDialog.show();
    }
}
