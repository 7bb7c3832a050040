/*
 * Sends and receives a voice id by broadcast: sendVoiceId puts the id on an intent with a fixed
 * action, and onReceive marks that voice as read unless it is read already.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.music.ugc.VoiceStatusController;

/**
 * 接收语音 id 的广播
 */
public class GetVoiceIdReceiver extends BroadcastReceiver {

    private static String VOICE_ID_ACTION = "com.meltavex.camera.android.music.ugc.get_voice_id_action";
    
    private static final String VOICE_ID_KEY = "voice_id";
    public static void sendVoiceId(Context context, long voice_id) {
        Intent intent = new Intent(VOICE_ID_ACTION);
        // 设置参数
        intent.putExtra(VOICE_ID_KEY, voice_id);
        // 发送一个无序广播
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && VOICE_ID_ACTION.equals(intent.getAction())) {

            // A missing extra reads as 0, and ids below 1 are skipped, so only positive ids are
            // saved.
            long voiceId = intent.getLongExtra(VOICE_ID_KEY, 0);
            if (voiceId >= 1 && !VoiceStatusController.getInstance().isVoiceRead(voiceId)) {
                VoiceStatusController.getInstance().saveReadVoice(context, voiceId, null);
            }
        }

    }

}
