package com.meltavex.camera.android.shortvideo.pics;

import android.media.MediaMetadataRetriever;

/**
 * 当前剪辑视频的信息：时长（秒）、宽高，以及拖动选段的左右位置（像素）
 */
public class PicFromVideoUtils {

    private static PicFromVideoUtils instance;

    public String videoPath;
    public double videoDuration;
    public int videoWidth;
    public int videoHeight;
    public int leftCutPos;
    public int rightCutPos;

    public static synchronized PicFromVideoUtils getInstance() {
        if (instance == null) {
            instance = new PicFromVideoUtils();
        }
        return instance;
    }

    /** 记下视频路径，并读出时长和宽高；读取失败时保留原值 */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (duration != null) {
                videoDuration = Long.parseLong(duration) / 1000.0;
            }
            if (width != null && height != null) {
                videoWidth = Integer.parseInt(width);
                videoHeight = Integer.parseInt(height);
            }
        } catch (RuntimeException e) {
            // 无法读取的视频保留原值
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 释放失败不影响结果
            }
        }
    }
}
