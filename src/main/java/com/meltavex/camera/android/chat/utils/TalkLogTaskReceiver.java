/*
 * Handles the repeating upload alarm broadcast by logging that it arrived and starting a log scan
 * that requires Wi-Fi and shows no toasts.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

public class TalkLogTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.log("onReceive");
        TalkLogUploader.INSTANCE.scanAndUpload(true, false);
    }

}
