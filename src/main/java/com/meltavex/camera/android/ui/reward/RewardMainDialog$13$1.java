/*
 * Pay listener for the payWay 2 branch: success posts RewardMainDialog$13$1$1 to the UI thread so
 * payByWay runs there, and failures produce no message.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayListener;

class RewardMainDialog$13$1 implements IPayListener {
    final RewardMainDialog$13 outer;

    RewardMainDialog$13$1(RewardMainDialog$13 o) {
        outer = o;
    }

    @Override
    public final void onResult(boolean isSuccess, String reason, int resultCode) {
        if (isSuccess) {
            ((Activity) outer.dialog.mContext).runOnUiThread(new RewardMainDialog$13$1$1(this));
        }
    }
}
