/*
 * Declares a consumer that receives each data item, of any type, through process.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public interface StreamDataTreator<Data> {
    final public static String TAG = "com.meltavex.camera.android.music.ugc.audio.mp3.MP3StreamDataTreater";
    final public static int CHUNK_SIZE = 1300;

    public void process(Data data);
}
