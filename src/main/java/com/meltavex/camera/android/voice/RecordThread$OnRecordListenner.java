/*
 * Recording callbacks, adding start, end, level and permission hooks to encoder events.
 */
package com.meltavex.camera.android.voice;

public interface RecordThread$OnRecordListenner extends Pcm2OggEncoder.OnEncoderListenner{
    void onRecordStart(String fn);
    void onRecordEnd(String fn);
    void onRecording(int level);
    boolean canRecord();
}
