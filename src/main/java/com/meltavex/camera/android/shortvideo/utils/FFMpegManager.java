package com.meltavex.camera.android.shortvideo.utils;

import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.PreviewUtils.SequenceMode;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegInvoker;

import java.util.LinkedList;
import java.util.List;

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

    /** 处理声音：去声音或按clipDuration剪切 */
    public final int processAudio(String in, String out, int clipDuration) {
        return invoker().audioVanish(in, out, clipDuration);
    }

    /**
     * 音频合成：把片段的录音（DESC时用已倒放的录音）拼接，有背景音乐时混入，编成aac后与videoPath的画面合成到outPath。
     * withAudio为false且没有背景音乐时只复制画面。handler与progressBar都不为null时更新进度
     */
    public final int composeVideo(String workDir, String sourcePath, List<RecordPiece> pieces, String bgmPath,
            boolean withAudio, int sequenceMode, String videoPath, String outPath, Handler handler,
            ProgressBar progressBar) {
        LinkedList<String> command = new LinkedList<>();
        command.add("ffmpeg");
        command.add("-y");
        int count = 0;
        if (withAudio && pieces != null) {
            boolean desc = SequenceMode.values()[sequenceMode] == SequenceMode.DESC;
            for (RecordPiece piece : pieces) {
                if (piece.discarded || piece.audioFileName == null) {
                    continue;
                }
                command.add("-i");
                if (desc && piece.reversedPath != null && !piece.reversedPath.isEmpty()) {
                    command.add(workDir + piece.reversedPath);
                } else {
                    command.add(sourcePath + piece.audioFileName);
                }
                count++;
            }
        }
        String audio = null;
        if (count > 0) {
            audio = workDir + "concat.wav";
            command.add("-filter_complex");
            command.add("concat=n=" + count + ":v=0:a=1 [out]");
            command.add("-map");
            command.add("[out]");
            command.add(audio);
            if (runCommand(command.toArray(new String[command.size()])) != 0) {
                return -1;
            }
        }
        if (bgmPath != null && !bgmPath.isEmpty()) {
            if (audio != null) {
                String mixed = workDir + "output.wav";
                if (runCommand(new String[]{"ffmpeg", "-i", audio, "-i", bgmPath, "-filter_complex",
                        "amix=inputs=2:duration=first:dropout_transition=2", "-ar", "44100", "-y", "-f", "wav", mixed}) != 0) {
                    return -1;
                }
                audio = mixed;
            } else {
                audio = bgmPath;
            }
        }
        if (handler != null && progressBar != null) {
            ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(95));
        }
        if (audio == null) {
            return runCommand(new String[]{"ffmpeg", "-y", "-i", videoPath, "-c:v", "copy", outPath});
        }
        String aac = workDir + "out.aac.mp4";
        if (runCommand(new String[]{"ffmpeg", "-y", "-i", audio, "-c:a", "libfdk_aac", "-b:a", "32k", aac}) != 0) {
            return -1;
        }
        // -shortest：背景音乐比画面长时截到画面长度
        return runCommand(new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", aac, "-c:v", "copy", "-c:a", "copy",
                "-shortest", outPath});
    }
}
