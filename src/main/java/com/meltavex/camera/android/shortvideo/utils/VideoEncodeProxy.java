/*
 * Settings contract for an encode: record pieces, filter, music, mute and direction flags, and the
 * source of the encode. VideoEncodeManager implements it on top of a VideoEncodeEntity.
 */
package com.meltavex.camera.android.shortvideo.utils;

import com.meltavex.camera.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;
import java.util.List;

public interface VideoEncodeProxy {
    FilterType getFilterType();

    String getMusicPath();

    boolean isBackward();

    boolean isMuted();

    boolean isReverse();

    void setBackward(boolean backward);

    void setEncodeFromType(VideoEncodeFromType videoEncodeFromType);

    void setFilterType(FilterType filterType);

    void setMusicPath(String musicPath);

    void setMute(boolean mute);

    void setRecordPieces(List<RecordPiece> list);

    /**
     * May be null; VideoEncodeManager always returns null.
     */
    ArrayList<DoGenerateEntity> getDoGenerateList();

    List<RecordPiece> getRecordPieces();
}
