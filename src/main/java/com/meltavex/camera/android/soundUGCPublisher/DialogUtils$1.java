/*
 * Supplies the contents of the exit confirmation dialog, which createExitConfirmDialog passes to
 * createDialog. The title, message and the confirm and decline labels come from the activity's
 * string resources, while the neutral label, neutral action and custom view are null. Confirming
 * removes the dialog under dialogId and finishes the activity; declining or cancelling only
 * removes the dialog. The confirm, decline and cancel getters each return a new object that reads
 * activity and dialogId back from this provider.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.meltavex.camera.android.R;

final class DialogUtils$1 implements DialogUtils$ShowAlertDialogInterface {
    /**
     * Package-private so that DialogUtils$1$1, $1$2 and $1$3 can read it through their outer
     * reference.
     */
    final Activity activity;
    final int dialogId;
    final DialogUtils$onAction action;

    DialogUtils$1(Activity activity, int dialogId, DialogUtils$onAction action) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.action = action;
    }

    @Override
    public String getTitle() {
        return activity.getResources().getString(R.string.sound_publisher_dialog_return_title);
    }

    @Override
    public String getMessage() {
        return activity.getResources().getString(R.string.sound_publisher_dialog_return_msg);
    }

    @Override
    public String getNeutralText() {
        return null;
    }

    @Override
    public Runnable getNeutralAction() {
        return null;
    }

    @Override
    public String getPositiveText() {
        return activity.getResources().getString(R.string.sound_publisher_dialog_return_ok);
    }

    @Override
    public Runnable getPositiveAction() {
        return new DialogUtils$1$3(this);
    }

    @Override
    public String getNegativeText() {
        return activity.getResources().getString(R.string.sound_publisher_dialog_return_no);
    }

    @Override
    public Runnable getNegativeAction() {
        return new DialogUtils$1$1(this);
    }

    @Override
    public android.content.DialogInterface.OnCancelListener getCancelListener() {
        return new DialogUtils$1$2(this);
    }

    @Override
    public View getCustomView() {
        return null;
    }
}
