/*
 * Implements VideoEncodeProxy by reading and writing one VideoEncodeEntity that each manager owns,
 * with no checks of its own. The filter choice and the music path share the entity's source path.
 * Whichever of setFilterType and setMusicPath runs last decides its value.
 */
package com.meltavex.camera.android.shortvideo.utils;

import com.meltavex.camera.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.camera.android.shortvideo.entity.VideoEncodeEntity;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.video.utils.FilterPackageMusicName;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;
import java.util.List;

public class VideoEncodeManager implements VideoEncodeProxy {
    private VideoEncodeEntity encodeEntity = new VideoEncodeEntity();

    @Override
    public final void setRecordPieces(List<RecordPiece> list) {
        // Stores the list as given; getRecordPieces returns whatever the entity then holds.
        this.encodeEntity.setRecordPieces(list);
    }

    @Override
    public final void setEncodeFromType(VideoEncodeFromType type) {
        // The source type is only stored; no getter on this interface reads it back.
        VideoEncodeEntity videoEncodeEntity = this.encodeEntity;
        videoEncodeEntity.setFromType(type);
    }

    @Override
    public final List<RecordPiece> getRecordPieces() {
        return this.encodeEntity.getRecordPieces();
    }

    @Override
    public final boolean isMuted() {
        return this.encodeEntity.isMute();
    }

    @Override
    public final String getMusicPath() {
        return this.encodeEntity.getWavPath();
    }

    @Override
    public final boolean isBackward() {
        return this.encodeEntity.isOutputReady();
    }

    @Override
    public final boolean isReverse() {
        return this.encodeEntity.getEnabledFlag();
    }

    @Override
    public final FilterType getFilterType() {
        return this.encodeEntity.getFilterType();
    }

    @Override
    public final ArrayList<DoGenerateEntity> getDoGenerateList() {
        // Always null here, so callers must cope with having no list.
        return null;
    }

    @Override
    public final void setFilterType(FilterType filterType) {
        this.encodeEntity.setFilterType(filterType);
        // Overwrites any music path set earlier with the path that FilterPackageMusicName maps to
        // this filter.
        String filterSourcePath = FilterPackageMusicName.getMusicName(filterType);
        this.encodeEntity.setSourcePath(filterSourcePath);
    }

    @Override
    public final void setBackward(boolean isBackward) {
        // Writes the entity's enabled flag, which isReverse reads back.
        this.encodeEntity.setEnabledFlag(isBackward);
    }

    @Override
    public final void setMusicPath(String musicPath) {
        this.encodeEntity.setSourcePath(musicPath);
    }

    @Override
    public final void setMute(boolean isMute) {
        this.encodeEntity.setMute(isMute);
    }
}
