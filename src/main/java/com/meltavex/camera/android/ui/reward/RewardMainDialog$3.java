/*
 * Close-button listener: only while the dialog is showing, it sets the exit window animation, logs
 * through OpLog and dismisses, matching what onBackPressed does.
 */
package com.meltavex.camera.android.ui.reward;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class RewardMainDialog$3 implements View.OnClickListener {
    private RewardMainDialog dialog;

    RewardMainDialog$3(RewardMainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.isShowing()){
            dialog.getWindow().setWindowAnimations(2131296512);
            /*点击X事件*/
            OpLog.create("Xe").setAction("Bd").commit();
            dialog.dismiss();
        }
    }
}
