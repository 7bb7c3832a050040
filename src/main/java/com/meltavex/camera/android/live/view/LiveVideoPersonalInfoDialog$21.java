/*
 * Listener stored as blockListener. It picks the confirmation text by managerState and opens a
 * confirm dialog whose confirm action is $21$1.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.R;

// 屏蔽或管理 接口
class LiveVideoPersonalInfoDialog$21 implements View.OnClickListener {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$21(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The default tip comes from a numeric resource ID; managers get the manager dialog title
        // instead.
        String tip = this.dialog.activity.getResources().getString(2131428467);
        if (this.dialog.managerState == LiveVideoPersonalInfoDialog$ManagerState.AsAManager) {
            tip = this.dialog.activity.getResources().getString(R.string.live_room_manager_dialog_title);
        }
        View.OnClickListener listener = new LiveVideoPersonalInfoDialog$21$1(this);
        // With no dialog helper there is no prompt, so no block or mute can happen.
        if (this.dialog.dialogHelper != null) {
            this.dialog.dialogHelper.showConfirmDialog(this.dialog.activity, tip, listener);
        }
    }
}
