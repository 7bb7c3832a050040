package com.meltavex.camera.android.live.recorder;

import android.app.Activity;

/**
 * 推流器(对推流相关的SDK进行封装)。
 */
public interface ILiveRecorder {

    /**
     * 初始化推流器并设置推流器上下文。<p>
     *
     * @param activity
     *          所在的Activity
     * @param context
     *          推流器上下文
     */
    void init(Activity activity, ILiveRecorderContext context);

    /**
     * 设置滤镜效果。
     * 
     * @param type
     *          滤镜类型
     */
    void setFilterType(LiveRecorderFilterType type);

    /**
     * 注册推流回调。
     * 
     * @param cb
     *          回调接口
     */
    void setCallback(OnLiveRecorderCallback cb);

    /**
     * 切换闪光灯状态。
     */
    void toggleTorch();

    /**
     * 停止推流。
     *
     * @param destroy
     *          是否彻底关闭推流(true)；仅断开推流(false)。
     */
    void stopStream(boolean destroy);

    /**
     * 是否已开始推流。
     *
     * @return
     *          是(true)/否(false)
     */
    boolean isRecording();

    /**
     * onDestroy内执行析构操作。
     */
    void onDestroy();

    /**
     * Activity的onPause回调。
     */
    void onPause();

    /**
     * Activity的onResume回调。
     */
    void onResume();

    /**
     * 开始推流。
     *
     * @return
     *          是否成功
     */
    boolean startStream();

    /**
     * 切换摄像头。
     */
    void switchCamera();

    /**
     * 设置断流后是否自动重连。
     *
     * @param reconnecting
     *          断流后重试(true)；仅停止推流(false)。
     */
    void setReconnecting(boolean reconnecting);
}
