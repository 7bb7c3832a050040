package com.meltavex.camera.android.shortvideo.pics;

/**
 * 剪辑视频时选段或列表滚动变化的回调
 */
public interface CutVideoUpdateUiInterface {
    void updateCutTime();

    void onListScrolled(int listViewStartPosition);
}
