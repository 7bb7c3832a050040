/*
 * Collects the settings for one encode: source type, source path, recorded pieces, mute, filter
 * type and an enabled flag. It derives outputReady and wavPath from the source path. setSourcePath
 * calls ShortVideoMediaManager.getWavPath right away, so it may copy and convert audio on the
 * calling thread. outputReady is true only after a non-empty path whose WAV path came back
 * non-null.
 */
package com.meltavex.camera.android.shortvideo.entity;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.utils.VideoEncodeFromType;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.List;

public class VideoEncodeEntity {

    private VideoEncodeFromType fromType;
    private String sourcePath;
    private List<RecordPiece> recordPieces;
    private boolean mute;
    private boolean outputReady;
    private FilterType filterType;
    private boolean enabledFlag;
    private String wavPath;

    public VideoEncodeEntity() {
    }

    private VideoEncodeFromType getFromType() {
        return fromType;
    }

    public final void setFromType(VideoEncodeFromType type) {
        fromType = type;
    }

    private String getSourcePath() {
        return sourcePath;
    }

    public final void setSourcePath(String mSourcePath) {
        sourcePath = mSourcePath;
        // "".equals(null) is false, so a null path reaches the second check without throwing. For
        // null or "", wavPath keeps whatever it held before.
        if (("".equals(sourcePath)) || (sourcePath == null)) {

            outputReady = false;
        } else {
            outputReady = true;
            // A null result here means the asset copy or conversion failed, so the output is
            // marked not ready.
            wavPath = ShortVideoMediaManager.getWavPath(sourcePath);
            if (wavPath == null) {

                outputReady = false;
            }
        }
    }

    public final void setRecordPieces(List<RecordPiece> pieces) {
        recordPieces = pieces;
    }

    public final boolean isMute() {
        return mute;
    }

    /**
     * Reflects the most recent setSourcePath call and is false before any call.
     */
    public final boolean isOutputReady() {
        return outputReady;
    }

    public final boolean getEnabledFlag() {
        return enabledFlag;
    }

    public final FilterType getFilterType() {
        return filterType;
    }

    public final String getWavPath() {
        return wavPath;
    }

    public final List<RecordPiece> getRecordPieces() {
        return recordPieces;
    }

    public final void setFilterType(FilterType type) {
        filterType = type;
    }

    public final void setEnabledFlag(boolean enabled) {
        enabledFlag = enabled;
    }

    private void setOutputReady(boolean ready) {
        outputReady = ready;
    }

    private void setWavPath(String mWavPath) {
        wavPath = mWavPath;
        if (wavPath == null) {
            outputReady = false;
        }
    }

    public final void setMute(boolean mMute) {
        mute = mMute;
    }

}
