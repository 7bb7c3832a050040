package com.meltavex.camera.android.shortvideo.pics;

/**
 * 视频时间的显示格式
 */
public class VideoUtils {

    /** 秒数显示为 分:秒，如43秒为"00:43" */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
