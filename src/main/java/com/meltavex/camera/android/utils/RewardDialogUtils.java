/*
 * Static helpers that build and configure the reward dialogs and attach the callers' listeners and
 * the key listeners from the RewardDialogUtils$N classes. Each helper except showMainDialog turns
 * off cancel-on-outside-touch, and where a helper installs a key listener, that listener decides
 * what back does. showAnyInputDialog returns its dialog without showing it, and
 * showRemainDialogWithText configures a dialog the caller has already created.
 */
package com.meltavex.camera.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.ui.reward.RewardAlipayDialog;
import com.meltavex.camera.android.ui.reward.RewardAlipayDialog$Builder;
import com.meltavex.camera.android.ui.reward.RewardAnyInputDialog;
import com.meltavex.camera.android.ui.reward.RewardAnyInputDialog$Builder;
import com.meltavex.camera.android.ui.reward.RewardMainDialog;
import com.meltavex.camera.android.ui.reward.RewardMainDialog$Builder;
import com.meltavex.camera.android.ui.reward.RewardRemainDialog;
import com.meltavex.camera.android.ui.reward.RewardTipDialog;
import com.meltavex.camera.android.ui.reward.RewardWayDialog;

public class RewardDialogUtils {
    /**
     * Returns the dialog unshown, so the caller must call show(). The input text is centred
     * (gravity 17 is Gravity.CENTER) and prefilled with inputDefaultText, and both buttons are set
     * with a null listener.
     */
    public static RewardAnyInputDialog showAnyInputDialog(Activity activity, String message, boolean isShowNegativeButton, String negativeButtonText, boolean isShowPositiveButton, String positiveButtontext, boolean isShowMessage, String title, String inputDefaultText, int gravity) {
        RewardAnyInputDialog anyInputDialog = new RewardAnyInputDialog$Builder(activity).create();
        anyInputDialog.setMessage(message);
        anyInputDialog.getInputEditText().setGravity(17);
        anyInputDialog.showInputEditText(null, inputDefaultText, 0);
        anyInputDialog.setNegativeButton(negativeButtonText, null);
        anyInputDialog.setPositiveButton(positiveButtontext, null);
        anyInputDialog.setCanceledOnTouchOutside(false);
        return anyInputDialog;
    }

    /**
     * Creates the payment-way dialog in the NoModalDialog style, passes fromType to its
     * constructor, and shows it at once.
     */
    public static void showWayDialog(Activity activity, String amount, RewardWayDialog.IConfirmPay cp, int fromType, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        RewardWayDialog wayDialog = new RewardWayDialog(activity, R.style.NoModalDialog, fromType);
        wayDialog.setCanceledOnTouchOutside(false);
        wayDialog.setPrice(amount);
        wayDialog.setConfirmPayListener(cp);
        wayDialog.setOnDismissListener(dismissListener);
        wayDialog.show();
    }

    /**
     * The negative button is always set; b1 controls whether the positive button is visible, while
     * b2 decides whether its text and listener are set. With escCanCellable false,
     * RewardDialogUtils$10 makes back ignored.
     */
    public static void showTipDialog(Activity activity, String title, boolean cancelable, String buttonName1, View.OnClickListener listener1, boolean b1, boolean b2, String buttonName2, View.OnClickListener listener2, boolean escCanCellable) {
        RewardTipDialog dialog = new RewardTipDialog.Builder(activity).create();
        dialog.setMessage(title);
        dialog.setNegativeButton(buttonName1, listener1);
        dialog.setPositiveButtonVisible(b1);
        if (b2) {
            dialog.setPositiveButton(buttonName2, listener2);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!escCanCellable) {
            dialog.setOnKeyListener(new RewardDialogUtils$10());
        }
        dialog.show();
    }

    /**
     * The dialog's content comes from the param bundle passed to the builder's create.
     */
    public static void showMainDialog(Activity activity, boolean isCancelable, Bundle param, DialogInterface.OnDismissListener dismissListener) {
        RewardMainDialog mainDialog = new RewardMainDialog$Builder(activity).create(param);
        mainDialog.setOnDismissListener(dismissListener);
        mainDialog.show();
    }

    /**
     * Null listeners are skipped rather than set; with isCancelable false, RewardDialogUtils$3
     * swallows back.
     */
    private static void showAlipayDialog(Activity activity, boolean isCancelable, String amount, View.OnClickListener confirmListener, DialogInterface.OnDismissListener dismissListener) {
        RewardAlipayDialog alipayDialog = new RewardAlipayDialog$Builder(activity).create();
        alipayDialog.setAmount(amount);
        alipayDialog.setCanceledOnTouchOutside(false);
        if (confirmListener != null) {
            alipayDialog.setConfirmListener(confirmListener);
        }
        if (dismissListener != null) {
            alipayDialog.setOnDismissListener(dismissListener);
        }
        if (!isCancelable) {
            alipayDialog.setOnKeyListener(new RewardDialogUtils$3());
        }
        alipayDialog.show();
    }

    private static void showRemainDialog(Activity activity, boolean isCancelable, String amount, View.OnClickListener alipayListener, RewardRemainDialog.OnCompleteInputpwdListener pwdListener, RewardRemainDialog.OnCompleteListener onCompleteListener, DialogInterface.OnDismissListener dismissListener) {
        RewardRemainDialog remainDialog = new RewardRemainDialog.Builder(activity).create();
        remainDialog.setAmount(amount);
        // The balance shown is RewardUtils.defaultMoney, not a value passed in by the caller.
        remainDialog.setAccountBalance(RewardUtils.defaultMoney);
        if (alipayListener != null) {
            remainDialog.setExtraClickListener(alipayListener);
        }
        if (pwdListener != null) {
            remainDialog.setInputPwdListener(pwdListener);
        }
        if (onCompleteListener != null) {
            remainDialog.setCompleteListener(onCompleteListener);
        }
        if (dismissListener != null) {
            remainDialog.setOnDismissListener(dismissListener);
        }
        remainDialog.setCanceledOnTouchOutside(false);
        // A dialog holds a single key listener, so when isCancelable is false RewardDialogUtils$5
        // replaces $4: back is then always swallowed and no longer hides the keyboard.
        remainDialog.setOnKeyListener(new RewardDialogUtils$4(remainDialog));
        if (!isCancelable) {
            remainDialog.setOnKeyListener(new RewardDialogUtils$5());
        }
        remainDialog.show();
    }

    /**
     * Refreshes the amount, tip and balance texts of a remain dialog the caller has already built,
     * shows it, and then opens its keyboard.
     */
    public static void showRemainDialogWithText(RewardRemainDialog dialog, boolean softInput, String amount, String tips, String leftMessage, String rightMessage) {
        dialog.setAmount(amount);
        dialog.setMessageText(tips);
        dialog.setBalanceLabel(leftMessage, rightMessage);
        // The handler uses the calling thread's looper, so the keyboard task runs 200 ms later,
        // after this method has returned and show() has run on that thread.
        Handler handler = new Handler();
        Runnable showKeyboardTask = new RewardDialogUtils$6(dialog);
        handler.postDelayed(showKeyboardTask, 200);
        // RewardDialogUtils$7 replaces any key listener set earlier, such as the one
        // showRemainDialog installs.
        dialog.setOnKeyListener(new RewardDialogUtils$7(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
