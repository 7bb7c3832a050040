/*
 * Watches the custom-amount input and rewrites the text as the user types so it stays a valid
 * decimal with at most two fraction digits.
 */
package com.meltavex.camera.android.ui.reward;

import android.text.Editable;
import android.text.TextWatcher;

class RewardMainDialog$5 implements TextWatcher {
    private RewardMainDialog dialog;

    RewardMainDialog$5(RewardMainDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3) {
        // For example "12.345" gives (6 - 1) - 2 = 3 > 2, so it becomes "12.34" with the cursor at
        // the end; setText fires this watcher again, which then finds nothing to change.
        if (arg0.toString().contains(".") && (arg0.length() - 1) - arg0.toString().indexOf(".") > 2) {
            arg0 = arg0.toString().subSequence(0, arg0.toString().indexOf(".") + 3);
            dialog.customAmountInput.setText(arg0);
            dialog.customAmountInput.setSelection(arg0.length());
        }
        // Text that is only a dot becomes "0." with the cursor after the dot.
        if (arg0.toString().trim().substring(0).equals(".")) {
            arg0 = "0" + arg0;
            dialog.customAmountInput.setText(arg0);
            dialog.customAmountInput.setSelection(2);
        }
    }
}
