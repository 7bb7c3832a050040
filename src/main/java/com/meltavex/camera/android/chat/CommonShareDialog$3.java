/*
 * Send button handler. It reads the typed note (null when the edit text has no text), then either
 * creates a group for several recipients or sends to the single target. It then hides the
 * keyboard, dismisses the dialog, and opens the third-party share dialog when directShare is
 * false.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommonShareDialog$3 implements View.OnClickListener {
    private CommonShareDialog dialog;

    CommonShareDialog$3(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String msg = null;
        if (dialog.messageEdit.getText() == null) {
            msg = null;
        } else {
            msg = dialog.messageEdit.getText().toString();
        }

        // 当对象是多个好友的时候，需要创建群
        if (dialog.dataModel.multiRecipient) {
            dialog.createRoomAndSend();
        } else {
            // With directShare false, the share goes through sendShareRequestDirect
            // (CommonShareDialog$8); with directShare true, it goes through sendShareRequest
            // (CommonShareDialog$7).
            if (!dialog.directShare) {
                dialog.sendShareRequestDirect(
                        dialog.dataModel.targetId,
                        dialog.dataModel.source, msg);
            } else {
                dialog.sendShareRequest(dialog.dataModel.targetId,
                        dialog.dataModel.source, msg);
            }
        }
        if (dialog.getCurrentFocus() != null) {
            ((InputMethodManager) dialog.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            dialog.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The dialog is dismissed before the third-party dialog is shown; the sends above finish
        // later, through the database request queue or the group-creation request.
        dialog.dismiss();

        // 非直接分享时显示第三方应用分享框
        if (!dialog.directShare) {
            new ThirdAppShareDialog(dialog.activity, dialog.extras).show();
        }

    }
}
