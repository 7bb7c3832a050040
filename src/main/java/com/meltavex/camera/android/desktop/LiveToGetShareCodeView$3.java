/*
 * Enter-room handler. Without a roomId it only closes the dialog and broadcasts the dismiss
 * action. With a roomId it logs an operation event, starts live video for that room, and then
 * closes and broadcasts in the same way.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveToGetShareCodeView$3 implements View.OnClickListener {
    private LiveToGetShareCodeView owner;
    
    LiveToGetShareCodeView$3(LiveToGetShareCodeView live) {
        owner = live;
    }
    
    @Override
    public void onClick(View arg0) {
        if (owner.roomId == null) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            Intent shareCodeDialog = new Intent(LiveToGetShareCodeView.dismissShareCodeAction);
            shareCodeDialog.putExtra("share_code_dialog_show", false);
            RenrenApplication.getContext().sendBroadcast(shareCodeDialog);
        } else {
            OpLog.create("Xl").setActionId("Aa").setTargetId(owner.sharedUserId)
                    .setExtraInfo("{isLogin:1,playerId:" + owner.playerId + "}").submit();
            // Long.valueOf throws NumberFormatException when roomId is not a decimal number. In
            // that case the dismiss and broadcast steps below never run.
            LiveVideoActivity.startLive(owner.mActivity,
                    Long.valueOf(owner.roomId));
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            Intent shareCodeDialog = new Intent(LiveToGetShareCodeView.dismissShareCodeAction);
            shareCodeDialog.putExtra("share_code_dialog_show", false);
            RenrenApplication.getContext().sendBroadcast(shareCodeDialog);
        }
    }
}
