/*
 * A Runnable that showEndLiveDialog runs on the UI thread. It builds the end-live dialog with the
 * given message and one neutral button wired to EndLiveClickListener. The dialog is stored in the
 * helper's endLiveDialog field, so dismissEndLiveDialog and the other helper checks can reach it.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.view.Gravity;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class EndLiveTask implements Runnable {
    /**
     * Package-visible so that EndLiveClickListener can read the activity through the task.
     */
    final Activity activity;
    private LiveRoomDialogHelper helper;
    private String message;

    EndLiveTask(LiveRoomDialogHelper helper, Activity activity, String message) {
        this.helper = helper;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A new dialog is built only when none is showing, so repeated calls do not stack end-live
        // dialogs.
        if ((helper.endLiveDialog == null || (helper.endLiveDialog != null && !helper.endLiveDialog.isShowing()))) {

            // 显示关闭弹出框
            helper.endLiveDialog = new RenrenConceptDialog.Builder(activity).setMessage(message)
                    .setCanceledOnTouchOutside(false)
                    .setNeutralButton("结束直播", new EndLiveClickListener(EndLiveTask.this)).create();
            helper.endLiveDialog.setMessageGravity(Gravity.CENTER_VERTICAL);
            // Back is swallowed by the shared listener and outside touches do not cancel, so the
            // button is the only way to leave this dialog.
            helper.endLiveDialog.setOnKeyListener(LiveRoomDialogHelper.backKeyListener);
            helper.endLiveDialog.show();
            helper.checkNetworkAvailable();

        }
    }
}
