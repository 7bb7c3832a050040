package com.meltavex.camera.android.shortvideo.utils;

import com.meltavex.mobile.android.shortvideo.utils.FFMpegInvoker;

/**
 * 短视频的FFmpeg调用入口：包装FFMpegInvoker的本地方法，音频处理以ffmpeg命令行执行。
 * 返回int的方法0为成功
 */
public class FFMpegManager {

    private static FFMpegManager instance;
    private FFMpegInvoker invoker;

    public static synchronized FFMpegManager getInstance() {
        if (instance == null) {
            instance = new FFMpegManager();
        }
        return instance;
    }

    private synchronized FFMpegInvoker invoker() {
        if (invoker == null) {
            invoker = new FFMpegInvoker();
        }
        return invoker;
    }

    /** 执行一条ffmpeg命令，args[0]为命令名 */
    protected final int runCommand(String[] args) {
        return invoker().run(args[0], args);
    }

    public final int[] initVideoToGraph(String videoPath) {
        return invoker().initVideoToGraph(videoPath);
    }

    public final int uninitVideoToGraph() {
        return invoker().uninitVideoToGraph();
    }

    public final int[] getFrameThumbnail(int w, int h) {
        return invoker().getFrameThumbnail(w, h);
    }

    public final int[] splitMp4ToJpeg(String mp4Path, String outDir, int start, int count, int width, int height) {
        return invoker().splitMp4ToJpeg(mp4Path, outDir, start, count, width, height);
    }

    public final int initJpegEncoder() {
        return invoker().initJpegEncoder();
    }

    public final void uninitJpegEncoder() {
        invoker().uninitJpegEncoder();
    }

    public final byte[] encodeYuvToJpeg(byte[] yuvData, int width, int height) {
        return invoker().encodeYuvToJpeg(yuvData, width, height);
    }

    public final int initWavFile(String fileName, int wavId, int endTime) {
        return invoker().initWavFile(fileName, wavId, endTime);
    }

    public final int addPCMData(byte[] buffer, int length) {
        return invoker().addPCMData(buffer, length);
    }

    public final int closeWavFile(boolean needBodyLength) {
        return invoker().closeWavFile(needBodyLength);
    }

    /** 开始把帧写成mp4；num为帧数，不传给编码器 */
    public final int startRecordMp4(String path, int width, int height, int num, int frameRate, int bitrate) {
        return invoker().startRecordMp4(path, frameRate, bitrate, width, height, 44100);
    }

    /** 写入一帧（ARGB像素） */
    public final int recordingMp4(int[] frame) {
        return invoker().recordingAddFrame(frame);
    }

    public final int stopRecordMp4() {
        return invoker().stopRecordMp4();
    }

    /** 从视频start秒起取duration秒的声音，存为dir下的0.wav */
    public final int extractAudio(String videoPath, String dir, float start, float duration) {
        return runCommand(new String[] {"ffmpeg", "-y", "-ss", String.valueOf(start), "-t", String.valueOf(duration),
                "-i", videoPath, "-vn", "-ac", "2", "-ar", "44100", "-f", "wav", dir + "0.wav"});
    }

    /** 倒放声音，volumePercent为音量百分比 */
    public final int reverseAudio(String in, String out, String volumePercent) {
        return runCommand(new String[] {"ffmpeg", "-y", "-i", in, "-af",
                "areverse,volume=" + Integer.parseInt(volumePercent) / 100f, out});
    }

    /** 按输出文件的扩展名转换格式 */
    public final int convertAudio(String in, String out) {
        return runCommand(new String[] {"ffmpeg", "-y", "-i", in, out});
    }

    /** 从start秒起转成44.1kHz双声道wav */
    public final int convertToWav(String in, String out, int start) {
        return runCommand(new String[] {"ffmpeg", "-y", "-ss", String.valueOf(start), "-i", in,
                "-ac", "2", "-ar", "44100", "-f", "wav", out});
    }
}
