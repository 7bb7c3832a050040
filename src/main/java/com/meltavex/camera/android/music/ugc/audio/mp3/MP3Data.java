/*
 * Carries MP3 bytes between tasks; length -1000 marks an error, -1 the end.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public class MP3Data {
    private String TAG;
    byte[] data;
    int length;
    int errorType;
    
    private static int CONTROL_ERROR = -1000;
    private static int CONTROL_END = -1;
}
