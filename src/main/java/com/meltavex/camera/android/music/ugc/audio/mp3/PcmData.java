/*
 * Carries PCM samples; length -1000 marks an error packet, -1 the end.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public class PcmData {
    private String TAG;
    
    short[] data;
    int length;
    int errorType;

    private static int CONTROL_ERROR = -1000;
    private static int CONTROL_END = -1;
}
