/*
 * Click handler for the recharge button in the insufficient-balance dialog. It commits an
 * operation-log entry, then opens the token recharge screen over the viewer's activity.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;

class LiveGuessGameViewHelperForViewer$8$1$3 implements View.OnClickListener {
    private LiveGuessGameViewHelperForViewer$8$1 parent;

    LiveGuessGameViewHelperForViewer$8$1$3(LiveGuessGameViewHelperForViewer$8$1 liveGuessGameViewHelperForViewer$8$1) {
        this.parent = liveGuessGameViewHelperForViewer$8$1;
    }

    @Override
    public void onClick(View view) {
        // The log entry is committed before the recharge screen opens, and the hint dialog is not
        // dismissed here.
        OpLog.create("Br").setSubType("Ab").commit();
        TokenMoneyRechargeFragment.show((Activity) this.parent.outer.viewer.mContext, null);
    }
}
