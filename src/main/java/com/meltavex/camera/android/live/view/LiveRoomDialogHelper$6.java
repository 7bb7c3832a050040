/*
 * A Runnable that showEnterFailure posts to the UI thread to show the network error dialog for an
 * entry error code. It reads the helper's package-private dialog fields directly. It does nothing
 * while the video-over, leave or end-live dialog is on screen.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;

import com.meltavex.camera.android.live.BaseLiveRoomFragment;

class EnterFailureTask implements Runnable {
    private LiveRoomDialogHelper helper;
    private Activity activity;
    private BaseLiveRoomFragment fragment;
    private int errorCode;

    EnterFailureTask(LiveRoomDialogHelper helper, Activity activity, BaseLiveRoomFragment fragment, int errorCode) {
        this.helper = helper;
        this.activity = activity;
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (helper.videoOverDialog == null || !helper.videoOverDialog.isShowing()) {
            if (helper.leaveDialog != null && helper.leaveDialog.isShowing() || helper.endLiveDialog != null
                    && helper.endLiveDialog.isShowing()) {
                // 退出确认框或结束直播框显示时不弹出错误框
            } else {
                // The alert-leave, personal-info, list and confirm dialogs are closed here.
                // checkNetworkAvailable removes any old error dialog and resetNetworkState removes
                // the guide, so the new error dialog is the only one left.
                helper.dismissAlertLeaveDialog();
                helper.checkNetworkAvailable();
                helper.resetNetworkState(null);
                helper.dismissPersonalInfoDialog();
                helper.dismissListDialog();
                helper.dismissConfirmDialog();
                helper.networkErrorHelper.showErrorDialog(this.activity, this.errorCode);
            }
        }
    }
}
