/*
 * Confirm listener of the custom-amount dialog: it logs the tap, validates the text and passes a
 * two-decimal amount string to payAmount, closing the input dialog first.
 */
package com.meltavex.camera.android.ui.reward;

import android.text.TextUtils;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

import java.text.DecimalFormat;

class RewardMainDialog$6 implements RewardAnyInputDialog$BinderOnClickListener {
    private RewardMainDialog dialog;
    private RewardAnyInputDialog input;

    RewardMainDialog$6(RewardMainDialog dialog, RewardAnyInputDialog str) {
        this.dialog = dialog;
        this.input = str;
    }

    @Override
    public final void onBind(RewardAnyInputDialog$Binder helper) {
        OpLog.create("Xe").setAction("Ca").commit();
        String inputString = helper.getInputText();
        // isNumeric accepts anything Double.parseDouble does, so "1e3" passes and is read as 1000.
        if (TextUtils.isEmpty(inputString.toString()) || !RewardMainDialog.isNumeric(inputString)) {
            Methods.showToast("请输入打赏金额", true);
            return;
        }
        Double d = Double.parseDouble(inputString.toString());
        DecimalFormat df = new DecimalFormat("###0.00");
        // The range 0.1 to 2000 is inclusive, and out-of-range input keeps the dialog open. Valid
        // input is formatted with two decimals: 5 becomes "5.00" and 0.1 becomes "0.10".
        if (d < 0.1d || d > 2000.0d) {
            Methods.showToast("请输入0.1-2000元的任意金额", true);
            return;
        }
        if (input.isShowing()) {
            input.dismiss();
        }
        dialog.payAmount(df.format(d));
    }
}
