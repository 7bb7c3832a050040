/*
 * A PcmData carrying the format the player needs to build its AudioTrack; encoding defaults to
 * 16-bit.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.AudioFormat;

public class PcmHead extends PcmData {
    
    private String TAG;

    int sampleRate;

    int channelConfig;

    int encoding = AudioFormat.ENCODING_PCM_16BIT;

    private static int CHANNEL_OUT_MONO = 1;
    private static int CHANNEL_OUT_STEREO = 2;
}
