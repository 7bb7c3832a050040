package com.meltavex.camera.android.wxapi;

import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

/**
 * Tells the live screens how a live-video share ended. They listen for "action_live_video_share"
 * and read "shareTo" (the channel the share was started for, kept in ShareModel.extra) and
 * "share_success" (1 success, 0 failure). Other share types send nothing.
 */
public class ThirdShareUtil {

    public static void sendLiveVideoShareSuccess(ShareModel model) {
        sendLiveVideoShareResult(model, 1);
    }

    public static void sendLiveVideoShareFailed(ShareModel model) {
        sendLiveVideoShareResult(model, 0);
    }

    private static void sendLiveVideoShareResult(ShareModel model, int success) {
        if (model == null || !"live_video".equals(model.getType())) {
            return;
        }
        Intent data = new Intent("action_live_video_share");
        data.putExtra("shareTo", model.extra);
        data.putExtra("share_success", success);
        data.setPackage(Methods.getApplication().getPackageName());
        Methods.getApplication().sendBroadcast(data);
    }
}
