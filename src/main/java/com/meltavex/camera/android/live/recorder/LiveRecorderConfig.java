/*
 * Holds the settings for a live recorder: video bitrate limits (maximum, initial, minimum), audio
 * bitrate, frame rate, key-frame interval, encode method, resolution index, filter flag and
 * front-camera mirroring. An instance starts from the defaults and is adjusted through setters
 * that return this, so calls can be chained. It crosses process boundaries as a Parcelable, and
 * CREATOR rebuilds it through the Parcel constructor. writeToParcel and that constructor must list
 * the same fields in the same order, because a Parcel carries values by position only. toString
 * renders a multi-line summary with units and named choices.
 */
package com.meltavex.camera.android.live.recorder;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRecorderConfig implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LiveRecorderConfig> CREATOR = new LiveRecorderConfig$1();
    private static final String TAG = "LiveRecorderConfig";
    private static final int VIDEO_RESOLUTION_360P = 0;
    private static final int VIDEO_RESOLUTION_480P = 1;
    private static final int VIDEO_RESOLUTION_540P = 2;
    private static final int VIDEO_RESOLUTION_720P = 3;
    private static final int LOW_MIN_VIDEO_BITRATE = 200;
    private static final int DEFAULT_AUDIO_BITRATE = 32;
    private static final int DEFAULT_FRAME_RATE = 15;
    private static final float DEFAULT_I_FRAME_INTERVAL = 2.0f;
    private static final boolean DEFAULT_FILTER_ENABLED = true;
    private static final boolean DEFAULT_FRONT_CAMERA_MIRROR = true;
    private static final boolean DEFAULT_SWITCH_ON = true;
    private static final int ENCODE_METHOD_HARDWARE = 0;
    private static final int ENCODE_METHOD_SOFTWARE = 1;
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int DEFAULT_MAX_VIDEO_BITRATE = 800;
    private static final int DEFAULT_INIT_VIDEO_BITRATE = 500;
    private static final int DEFAULT_MIN_VIDEO_BITRATE = 300;
    private static final int LOW_MAX_VIDEO_BITRATE = 500;
    private static final int LOW_INIT_VIDEO_BITRATE = 350;
    /**
     * Bitrates are in Kb, as toString labels them. The defaults (300, 500, 800) and the low
     * presets (200, 350, 500) each keep min <= init <= max, but mixing them can collapse that
     * order: applying only the low max gives 300, 500, 500.
     */
    private int mMaxVideoBitrate;
    private int mInitVideoBitrate;
    private int mMinVideoBitrate;
    private int mAudioBitrate;
    private int mFrameRate;
    private float mIFrameInterval;
    /**
     * 0 selects hardware and 1 software encoding, matching the ENCODE_METHOD constants and
     * toString; the default is 1.
     */
    private int mEncodeMethod;
    /**
     * Index 0 to 3 for 360P, 480P, 540P and 720P, as toString maps them; the default is 0.
     */
    private int mVideoResolution;
    private boolean mFilterEnabled;
    private boolean mFrontCameraMirror;

    public LiveRecorderConfig() {
        this.mMaxVideoBitrate = DEFAULT_MAX_VIDEO_BITRATE;
        this.mInitVideoBitrate = DEFAULT_INIT_VIDEO_BITRATE;
        this.mMinVideoBitrate = DEFAULT_MIN_VIDEO_BITRATE;
        this.mAudioBitrate = DEFAULT_AUDIO_BITRATE;
        this.mFrameRate = DEFAULT_FRAME_RATE;
        this.mIFrameInterval = DEFAULT_I_FRAME_INTERVAL;
        this.mEncodeMethod = 1;
        this.mVideoResolution = 0;
        this.mFilterEnabled = DEFAULT_FILTER_ENABLED;
        this.mFrontCameraMirror = DEFAULT_FRONT_CAMERA_MIRROR;
    }

    /**
     * Assigns every default first, then overwrites each field from the parcel, so the defaults
     * only show if the reads below change.
     */
    protected LiveRecorderConfig(Parcel parcel) {
        boolean enabled = true;
        this.mMaxVideoBitrate = DEFAULT_MAX_VIDEO_BITRATE;
        this.mInitVideoBitrate = DEFAULT_INIT_VIDEO_BITRATE;
        this.mMinVideoBitrate = DEFAULT_MIN_VIDEO_BITRATE;
        this.mAudioBitrate = DEFAULT_AUDIO_BITRATE;
        this.mFrameRate = DEFAULT_FRAME_RATE;
        this.mIFrameInterval = DEFAULT_I_FRAME_INTERVAL;
        this.mEncodeMethod = 1;
        this.mVideoResolution = 0;
        this.mFilterEnabled = DEFAULT_FILTER_ENABLED;
        this.mFrontCameraMirror = DEFAULT_FRONT_CAMERA_MIRROR;
        // Reads in exactly the order writeToParcel writes; a reorder on either side would silently
        // shift values into the wrong fields.
        this.mMaxVideoBitrate = parcel.readInt();
        this.mInitVideoBitrate = parcel.readInt();
        this.mMinVideoBitrate = parcel.readInt();
        this.mAudioBitrate = parcel.readInt();
        this.mFrameRate = parcel.readInt();
        this.mIFrameInterval = parcel.readFloat();
        this.mEncodeMethod = parcel.readInt();
        this.mVideoResolution = parcel.readInt();
        // Booleans travel as ints: only 1 reads as true, and any other value, such as 0 or 2,
        // reads as false.
        this.mFilterEnabled = parcel.readInt() == 1;
        this.mFrontCameraMirror = parcel.readInt() != 1 ? false : enabled;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    private void setIFrameInterval(float iFrameInterval) {
        this.mIFrameInterval = iFrameInterval;
    }

    private LiveRecorderConfig setAudioBitrate(int audioBitrate) {
        this.mAudioBitrate = audioBitrate;
        return this;
    }

    private LiveRecorderConfig setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
        return this;
    }

    private LiveRecorderConfig setVideoResolution(int videoResolution) {
        this.mVideoResolution = videoResolution;
        return this;
    }

    public final int getMaxVideoBitrate() {
        return this.mMaxVideoBitrate;
    }

    public final int getMinVideoBitrate() {
        return this.mMinVideoBitrate;
    }

    public final int getEncodeMethod() {
        return this.mEncodeMethod;
    }

    public final boolean isFilterEnabled() {
        return this.mFilterEnabled;
    }

    public final float getIFrameInterval() {
        return this.mIFrameInterval;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors; every field is a plain int or
        // float.
        return 0;
    }

    public final LiveRecorderConfig setFilterEnabled(boolean filterEnabled) {
        this.mFilterEnabled = filterEnabled;
        return this;
    }

    public final LiveRecorderConfig setFrontCameraMirror(boolean frontCameraMirror) {
        this.mFrontCameraMirror = frontCameraMirror;
        return this;
    }

    public final int getAudioBitrate() {
        return this.mAudioBitrate;
    }

    public final int getFrameRate() {
        return this.mFrameRate;
    }

    public final int getInitVideoBitrate() {
        return this.mInitVideoBitrate;
    }

    public final int getVideoResolution() {
        return this.mVideoResolution;
    }

    public final boolean isFrontCameraMirror() {
        return this.mFrontCameraMirror;
    }

    // The argument is ignored; the fixed low preset is always applied.
    public final LiveRecorderConfig applyLowMaxVideoBitrate(int i) {
        this.mMaxVideoBitrate = LOW_MAX_VIDEO_BITRATE;
        return this;
    }

    // The argument is ignored; the fixed low preset is always applied.
    public final LiveRecorderConfig applyLowInitVideoBitrate(int i) {
        this.mInitVideoBitrate = LOW_INIT_VIDEO_BITRATE;
        return this;
    }

    // The argument is ignored; the fixed low preset is always applied.
    public final LiveRecorderConfig applyLowMinVideoBitrate(int i) {
        this.mMinVideoBitrate = LOW_MIN_VIDEO_BITRATE;
        return this;
    }

    /**
     * Accepts any int; only 0 and 1 get a name in toString.
     */
    public final LiveRecorderConfig setEncodeMethod(int encodeMethod) {
        this.mEncodeMethod = encodeMethod;
        return this;
    }

    /**
     * Builds one line per setting, translating the resolution and encode-method codes into names.
     * A code outside the listed cases leaves its label with an empty value.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("最大码率: ").append(this.mMaxVideoBitrate).append(" Kb\n");
        sb.append("最小码率: ").append(this.mMinVideoBitrate).append(" Kb\n");
        sb.append("初始码率: ").append(this.mInitVideoBitrate).append(" Kb\n");
        sb.append("音频码率: ").append(this.mAudioBitrate).append(" Kb\n");
        sb.append("视频帧率: ").append(this.mFrameRate).append("\n");
        sb.append("分辨率: ");
        // For example, mVideoResolution 2 appends "540P"; a value of 4 appends nothing before the
        // newline.
        switch (this.mVideoResolution) {
            case 0:
                sb.append("360P");
                break;
            case 1:
                sb.append("480P");
                break;
            case 2:
                sb.append("540P");
                break;
            case 3:
                sb.append("720P");
                break;
        }
        sb.append("\n");
        sb.append("是否使用滤镜：").append(this.mFilterEnabled).append("\n");
        sb.append("前置是否镜像：").append(this.mFrontCameraMirror).append("\n");
        sb.append("编码方式: ");
        // No newline follows this value, so the string ends directly after the method name.
        switch (this.mEncodeMethod) {
            case 0:
                sb.append("硬解");
                break;
            case 1:
                sb.append("软解");
                break;
        }
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes in the same order the Parcel constructor reads; the flags argument is not
        // consulted, and the booleans become 1 or 0.
        parcel.writeInt(this.mMaxVideoBitrate);
        parcel.writeInt(this.mInitVideoBitrate);
        parcel.writeInt(this.mMinVideoBitrate);
        parcel.writeInt(this.mAudioBitrate);
        parcel.writeInt(this.mFrameRate);
        parcel.writeFloat(this.mIFrameInterval);
        parcel.writeInt(this.mEncodeMethod);
        parcel.writeInt(this.mVideoResolution);
        parcel.writeInt(this.mFilterEnabled ? 1 : 0);
        parcel.writeInt(this.mFrontCameraMirror ? 1 : 0);
    }
}
