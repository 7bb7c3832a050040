/*
 * Holds three audio header values (sample rate, frame size, channel count) fixed by the
 * constructor. The setters and getFrameSize are private, so outside code can read only sample rate
 * and channel count, while toString prints all three.
 */
package com.meltavex.camera.android.music.ugc.codec;

/**
 * 音频头文件
 */
public class MP3MetaData {
    /**
     * Each field defaults to 0, but the only constructor overwrites all three.
     */
    private int sampleRate = 0;
    private int frameSize = 0;
    private int channelCount = 0;

    public MP3MetaData(int sampleRate, int frameSize, int channelCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.channelCount = channelCount;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final int getChannelCount() {
        return channelCount;
    }

    private void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    private void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    private void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    private int getFrameSize() {
        return this.frameSize;
    }

    @Override
    public String toString() {
        return "MP3MetaData [mSamleRate=" + sampleRate + ", mFrameSize=" + frameSize + ", mChannelCount="
                + channelCount + "]";
    }

}
