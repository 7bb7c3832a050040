package com.meltavex.camera.android.shortvideo.pics;

/**
 * 选封面时拖动条位置变化的回调
 */
public interface CoverUpdateUiInterface {
    void updateProgress(int progress);
}
