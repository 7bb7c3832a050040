// Stand-in for the KSY streamer SDK's KSYStreamerConfig: the settings of a live push, made by its Builder.
package com.ksy.recordlib.service.core;

public class KSYStreamerConfig {
    private String url;
    private int initAverageVideoBitrate;

    public int getInitAverageVideoBitrate() {
        return initAverageVideoBitrate;
    }

    public enum ENCODE_METHOD {
        HARDWARE, SOFTWARE
    }

    public static class Builder {
        private final KSYStreamerConfig config = new KSYStreamerConfig();

        public Builder setmUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setMaxAverageVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setMinAverageVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setInitAverageVideoBitrate(int bitrate) {
            config.initAverageVideoBitrate = bitrate;
            return this;
        }

        public Builder setIFrameIntervalSec(float seconds) {
            return this;
        }

        public Builder setAudioBitrate(int bitrate) {
            return this;
        }

        public Builder setSampleAudioRateInHz(int rate) {
            return this;
        }

        public Builder setDefaultFront(boolean front) {
            return this;
        }

        public Builder setFrontCameraMirror(boolean mirror) {
            return this;
        }

        public Builder setVideoResolution(int resolution) {
            return this;
        }

        public Builder setEncodeMethod(ENCODE_METHOD method) {
            return this;
        }

        public Builder setEnableStreamStatModule(boolean enable) {
            return this;
        }

        public Builder setDefaultLandscape(boolean landscape) {
            return this;
        }

        public Builder setManualFocus(boolean manual) {
            return this;
        }

        public Builder setAutoAdjustBitrate(boolean auto) {
            return this;
        }

        public KSYStreamerConfig build() {
            return config;
        }
    }
}
