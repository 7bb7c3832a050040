/*
 * Callback interface passed to VoiceStatusController.saveReadVoice; its one method takes no
 * arguments.
 */
package com.meltavex.camera.android.music.ugc;

public interface VoiceStatusController$SetVoiceStatusListener {
    public void onVoiceStatusSet();
}
