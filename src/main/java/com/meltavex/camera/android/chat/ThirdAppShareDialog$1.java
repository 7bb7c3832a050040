/*
 * Click handler that reports a successful share through ThirdAppShare.sendShareSuccess, dismisses
 * the dialog, then unwinds the activity stack: down to the saved activityCount, or entirely when
 * that is -1. The host activity must be a TerminalIAcitvity or the cast throws.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

class ThirdAppShareDialog$1 implements View.OnClickListener {
    private ThirdAppShareDialog dialog;

    ThirdAppShareDialog$1(ThirdAppShareDialog thirdAppShareDialog) {
        this.dialog = thirdAppShareDialog;
    }

    @Override
    public final void onClick(View view) {
        ((TerminalIAcitvity) dialog.activity).pendingMessageType = 1;
        ThirdAppShare.sendShareSuccess(dialog.activity, dialog.args);
        dialog.dismiss();
        if (dialog.activityCount != -1) {
            // The stack size is read once; e.g. size 5 and activityCount 2 finishes the top
            // activity three times.
            for (int size = Variables.activityStack.size(); size > dialog.activityCount; size--) {
                Variables.getTopActivity().finish();
            }
        } else {
            Variables.finishAllActivities();
        }
    }
}
