/*
 * Event codes a video subject sends to its observer, plus the one callback that receives them.
 * SquareRectView.onStateChanged maps each code to a look or a timer action.
 */
package com.meltavex.camera.android.newsfeed.video;

public interface VideoObserver {

    /**
     * 开始状态
     */
    public static final int EVENT_STARTED = 3;
    /**
     * 完成状态
     */
    public static final int EVENT_COMPLETE = 1;
    /**
     * 错误状态
     */
    public static final int EVENT_ERROR = -2;
    /**
     * 暂停状态
     */
    public static final int EVENT_PAUSED = 2;
    /**
     * 准备完毕
     */
    public static final int EVENT_PREPARED = 7;
    /**
     * 缓冲进度更新
     */
    public static final int EVENT_BUFFERING_UPDATE = 6;
    /**
     * 释放资源
     */
    public static final int EVENT_RELEASED = 8;
    /**
     * 加载中
     */
    public static final int EVENT_LOADING = 4;
    /**
     * 停止
     */
    public static final int EVENT_STOPPED = 5;

    /**
     * metadata is null for every event VideoModel sends, except EVENT_BUFFERING_UPDATE, where it
     * is the Integer buffering percentage.
     */
    void onStateChanged(int state, Object metadata);

}
