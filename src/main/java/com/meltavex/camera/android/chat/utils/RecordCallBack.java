package com.meltavex.camera.android.chat.utils;

/**
 * 用于录音的试听
 */
public interface RecordCallBack {
    // 正在录音
    void onRecording();
    
    // 录音完成
    void onRecordComplete();
    
    // 试听中
    void onPlaying();
    
    // 试听完成
    void onPlayComplete();
    
    // 出错
    void onError();
    
    // 录音过短
    void onRecordTooShort();
}
