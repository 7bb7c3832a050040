package com.meltavex.camera.android.live.recorder;

import android.view.SurfaceView;

import com.meltavex.camera.android.live.LiveRoomInfo;

/**
 * 提供推流器相关上下文。
 *
 */
public interface ILiveRecorderContext {

    /**
     * 获取预览View。
     * 
     * @return
     *          预览View
     */
    SurfaceView getPreviewView();
    
    /**
     * 获取LiveRoomInfo，直播间相关信息
     * 
     * @return
     *          直播间信息
     */
    LiveRoomInfo getRoomInfo();

    /**
     * 获取LiveRecorderConfig，设置给推流器。
     * 
     * @return
     *          推流器配置
     */
    LiveRecorderConfig getRecorderConfig();
}
