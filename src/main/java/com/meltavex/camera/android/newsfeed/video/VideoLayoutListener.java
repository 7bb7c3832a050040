package com.meltavex.camera.android.newsfeed.video;

/**
 * Callbacks from SquareRectView to whatever drives playback. Positions and seek targets use seek
 * bar units.
 */
public interface VideoLayoutListener {

    /**
     * 获取当前播放进度
     * @return int
     */
    int getPlayingPosition();

    /**
     * 当缓冲状态发生改变
     * @param entered
     */
    void onBufferingChanged(boolean entered);

    /**
     * 用户快进到某一个时间
     * @param steppedTime
     */
    void onSeekTo(int steppedTime);

    /**
     * 定时器每隔一定时间触发一次回调，用来更新播放进度回调
     */
    void onProgressTick();

}
