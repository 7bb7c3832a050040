/*
 * Forwards big-emotion deletion broadcasts to a static download listener, passing false and the
 * deleted path from the intent extra. Other actions are ignored, and when no listener is set the
 * path is only logged.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$EmotionDownloadListener;
import com.meltavex.camera.android.utils.Methods;

public class BigEmotionChangedReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is shared by the whole app, and the last one assigned receives the
     * events.
     */
    public static EmotionComponent$EmotionDownloadListener emotionDownloadListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.meltavex.camera.android.big.emotion.del")) {
            Methods.logInfo("emotion", "get path: "+intent.getStringExtra("big_emotion_del_path"));
            if (emotionDownloadListener != null) {
                emotionDownloadListener.onEmotionInstallChanged(false, intent.getStringExtra("big_emotion_del_path"));
            }
        }
    }
}
