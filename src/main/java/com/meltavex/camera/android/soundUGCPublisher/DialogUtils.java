/*
 * Builds AlertDialogs from a DialogUtils$ShowAlertDialogInterface provider.
 * createExitConfirmDialog wraps the activity, dialog ID and callback in DialogUtils$1 and hands it
 * to createDialog. createDialog copies the provider's non-null title, message and positive and
 * negative labels into a builder. Button clicks go through DialogUtils$2 and $4 and cancels
 * through DialogUtils$5, and each of these asks the provider for its action when the event happens
 * rather than when the dialog is built.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogUtils {
    private String TAG;

    private static Dialog createExitConfirmDialog(final Activity activity, final int dialogId, final DialogUtils$onAction action) {
        DialogUtils$ShowAlertDialogInterface alertInterface = new DialogUtils$1(activity, dialogId, action);

        return createDialog(activity, alertInterface);
    }
    
    /**
     * 警告框，wrapper<br>
     * 按钮可选，未设置文字的按钮不显示
     */
    private static Dialog createDialog(final Activity context, final DialogUtils$ShowAlertDialogInterface alertInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Getters are called twice, once for the null test and once for the value, so they must
        // return the same result both times.
        if (alertInterface.getTitle() != null)
            builder.setTitle(alertInterface.getTitle());

        if (alertInterface.getMessage() != null) {
            builder.setMessage(alertInterface.getMessage());

        }

        if (alertInterface.getPositiveText() != null) {
            builder.setPositiveButton(alertInterface.getPositiveText(), new DialogUtils$2(alertInterface));
        }
        if (alertInterface.getNegativeText() != null) {
            builder.setNegativeButton(alertInterface.getNegativeText(), new DialogUtils$4(alertInterface));
        }
        context.getLayoutInflater();
        AlertDialog dialog = builder.create();// 创建本Dialog

        alertInterface.getCancelListener();
        dialog.setOnCancelListener(new DialogUtils$5(alertInterface));
        // Touches outside the dialog do not cancel it; the back key still cancels through the
        // listener above.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
