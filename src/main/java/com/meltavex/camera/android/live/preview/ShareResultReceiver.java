/*
 * Receives share results, marks the matching share button on the activity and, when the result
 * counts as success, reports the share for the activity's sourceId through
 * ServiceProvider.shareLiveRoom.
 */
package com.meltavex.camera.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

class ShareResultReceiver extends BroadcastReceiver {
    private LivePreRoomActivity activity;

    ShareResultReceiver(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context c, Intent intent) {
        boolean share_success = true;
        Bundle extras = intent.getExtras();
        // A broadcast without extras changes nothing and reports nothing.
        if (extras != null) {
            String shareTo = extras.getString("shareTo");
            // Only wx and pyq read share_success; wb_web and qz mark their button and count as
            // success whatever the extras say, and an unknown or missing shareTo is never
            // reported.
            if ("wx".equals(shareTo)) {
                if (extras.getInt("share_success", 0) == 1) {
                    this.activity.shareWeixinButton.setSelected(true);
                } else {
                    this.activity.shareWeixinButton.setSelected(false);
                    share_success = false;
                }
            } else if ("pyq".equals(shareTo)) {
                // pyq selects syncCheckBox even when the share failed; pendingShare is cleared
                // before publishLive so a second result cannot publish again.
                this.activity.syncCheckBox.setSelected(true);
                if (this.activity.pendingShare) {
                    this.activity.pendingShare = false;
                    this.activity.publishLive();
                }
                if (extras.getInt("share_success", 0) != 1) {
                    share_success = false;
                }
            } else if ("wb_web".equals(shareTo)) {
                this.activity.shareSinaButton.setSelected(true);
            } else if ("qz".equals(shareTo)) {
                this.activity.shareQzButton.setSelected(true);
            } else {
                share_success = false;
            }
            if (share_success) {
                ServiceProvider.shareLiveRoom(false, null, this.activity.sourceId, Variables.user_id);
            }
        }
    }
}
