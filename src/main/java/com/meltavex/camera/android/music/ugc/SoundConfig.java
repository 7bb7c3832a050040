/*
 * Static audio settings; only sampleRate, 16000 Hz, is visible outside, and the other fields are
 * private, for example maxCacheBytes 20971520, which is 20 × 1024 × 1024 bytes.
 */
package com.meltavex.camera.android.music.ugc;

public class SoundConfig {
    /**
     * 音频缓冲区大小.
     */
    private static int bufferCount = 4;

    /**
     * 音频编码比特.
     */
    private static int sampleBits = 16;

    /**
     * 通道数.
     */
    private static int channelCount = 1;

    /**
     * 录音最大时长.
     */
    private static int maxRecordSeconds = 60;

    /**
     * 缓存最大值.
     */
    private static long maxCacheBytes = 20971520;

    /**
     * 采样率 (kHz).
     */
    private static int sampleRateKhz = 44;

    /**
     * 音频采样率
     */
    public static int sampleRate = 16000;
}
