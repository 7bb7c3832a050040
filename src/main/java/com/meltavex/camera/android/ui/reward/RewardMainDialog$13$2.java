/*
 * Pay listener for every pay way other than 2: success posts RewardMainDialog$13$2$1 to the UI
 * thread so payByWay runs there.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.camera.android.utils.Methods;

class RewardMainDialog$13$2 implements IPayListener {
    final RewardMainDialog$13 outer;

    RewardMainDialog$13$2(RewardMainDialog$13 o) {
        outer = o;
    }

    @Override
    public final void onResult(boolean isSuccess, String reason, int resultCode) {
        if (isSuccess) {
            ((Activity) outer.dialog.mContext).runOnUiThread(new RewardMainDialog$13$2$1(this));
        } else if (reason != null && !reason.contains("resultStatus={6001}")) {
            Methods.showToast(reason, false);
        }
    }
}
