/*
 * Builds the final video from FFmpeg commands run through the inherited runCommand, in a fixed
 * order: prepare the audio track, encode it to AAC, then mux it with the video by stream copy.
 * generateVideo first encodes a numbered image sequence to H.264 and copies one frame image beside
 * the output. synthesize instead takes an already encoded video file. Every step must return 0,
 * and the first non-zero result stops the work and calls notifyFailure. Success is reported by
 * posting VideoSynthesis$2 or $3 to the handler.
 */
package com.meltavex.camera.android.shortvideo.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.DialogManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.video.utils.ShortVideoUtils;

import java.util.LinkedList;

public class VideoSynthesis extends FFMpegManager {
    private static ModInterface.Trigger triggerHolder;
    private static final Context mContext = null;
    private static final Handler mHandler = null;

    static {
        // Loading the class touches the ShortVideoUtils singleton and its handler; both return
        // values are dropped.
        ShortVideoUtils.getInstance();
        ShortVideoUtils.getInstance().getHandler();
    }

    /**
     * Dismisses the dialog at once, then fires the failure trigger later on the handler's thread
     * through VideoSynthesis$1. Both handler and trigger must be non-null.
     */
    private static void notifyFailure(Handler handler, ModInterface.Trigger trigger) {
        DialogManager.dismissDialog(handler);
        handler.post(new VideoSynthesis$1(trigger));
    }

    private void unusedTrigger(ModInterface.Trigger trigger) {
    }

    /**
     * workDir holds 0.wav and the intermediate audio files. streamsDir holds the numbered .jps
     * frames and the encoded video. picsDir gives the default out.mp4 when savePath is null.
     * picUrl is appended to streamsDir to form the ffmpeg image input. An exception leads to
     * notifyFailure plus a direct trigger call with code 16777219, so the failure is reported both
     * by a posted call and by a direct one.
     */
    private void generateVideo(Handler handler, String workDir, String streamsDir, String picsDir, String picUrl, String songPath, boolean isMute, String audioPath, int filterTypeValue, boolean isBackward, ModInterface.Trigger trigger, String savePath, ProgressBar progressBar) {
        try {
            String waveOutputFile = workDir + "0.wav";
            String audioInput = null;
            int ret;
            // Without a song, the 0.wav track is the audio, or there is no audio at all when
            // muted.
            if (songPath == null) {
                if (!isMute) {
                    new StringBuilder("mixWav==").append(waveOutputFile);
                    audioInput = waveOutputFile;
                }
            } else {
                // With a song, the mixed or trimmed audio always lands in output.wav.
                audioInput = workDir + "output.wav";
                if (!isMute) {
                    // amix with duration=first makes the mix as long as 0.wav, resampled to 44100
                    // Hz.
                    if (runCommand(new String[]{"ffmpeg", "-i", waveOutputFile, "-i", songPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-ar", "44100", "-y", "-f", "wav", audioInput}) != 0) {
                        notifyFailure(handler, trigger);
                        return;
                    }
                } else if (runCommand(new String[]{"ffmpeg", "-i", songPath, "-ss", "0.0", "-t", "" + CutVideoEntity.getInstance().getCutTime(), "-y", audioInput}) != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }
            }
            String outputOfAudioConvert = null;
            if (audioInput != null) {
                outputOfAudioConvert = workDir + "out.aac.mp4";
                // Encodes to AAC at 32 kbit/s in an mp4 container; this step is skipped when there
                // is no audio track.
                ret = runCommand(new String[]{"ffmpeg", "-y", "-i", audioInput, "-c:a", "libfdk_aac", "-b:a", "32k", outputOfAudioConvert});
                new StringBuilder("\u97f3\u4e50\u505a\u7f16\u7801 ret==").append(ret);
                if (ret != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }
            }
            ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(92));
            String inputVideoWorkDir = streamsDir + picUrl;
            String outputDirectoryWorkDir = streamsDir + "out.h264." + RecordPiece.videoExtension;
            LinkedList<String> command2 = new LinkedList<>();
            // The list starts with set_reverse and a frame index ahead of the ffmpeg arguments,
            // and runCommand receives it in that form. A backward clip uses the last index: with
            // 90 frames from getCutVideoFpsAll the value is 89.
            command2.add("set_reverse");
            if (isBackward) {
                LogUtils.d("SynthesisLog", "doGenerate DESC  maxFid==" + CutVideoEntity.getInstance().getCutVideoFpsAll());
                command2.add("" + (CutVideoEntity.getInstance().getCutVideoFpsAll() - 1));
            } else {
                command2.add("0");
            }
            command2.add("ffmpeg");
            command2.add("-y");
            command2.add("-r");
            // The same getCutVideoFps value sets both the input frame rate of the image sequence
            // and the output rate.
            command2.add("" + CutVideoEntity.getInstance().getCutVideoFps());
            command2.add("-i");
            command2.add(inputVideoWorkDir);
            command2.add("-preset");
            command2.add("ultrafast");
            // libx264 with the ultrafast preset, a keyframe every 3 frames, CRF 23 and CABAC
            // coding (-coder 1).
            command2.add("-g");
            command2.add("3");
            command2.add("-crf");
            command2.add("23");
            command2.add("-c:v");
            command2.add("libx264");
            command2.add("-coder");
            command2.add("1");
            command2.add("-r");
            command2.add("" + CutVideoEntity.getInstance().getCutVideoFps());
            command2.add(outputDirectoryWorkDir);
            String[] ss = new String[command2.size()];
            command2.toArray(ss);
            ret = runCommand(ss);
            new StringBuilder("\u56fe\u7247\u5408\u6210 ret==").append(ret);
            if (ret != 0) {
                notifyFailure(handler, trigger);
            } else {
                String mp4OutputFile;
                if (savePath != null) {
                    mp4OutputFile = savePath;
                } else {
                    mp4OutputFile = picsDir + "out.mp4";
                }
                if (outputOfAudioConvert != null) {
                    // Both streams are copied, not re-encoded, so the mux keeps the encoded
                    // quality.
                    if (runCommand(new String[]{"ffmpeg", "-y", "-i", outputDirectoryWorkDir, "-i", outputOfAudioConvert, "-c:v", "copy", "-c:a", "copy", mp4OutputFile}) != 0) {
                        notifyFailure(handler, trigger);
                        return;
                    }
                } else if (runCommand(new String[]{"ffmpeg", "-y", "-i", outputDirectoryWorkDir, "-c:v", "copy", mp4OutputFile}) != 0) {
                    notifyFailure(handler, trigger);
                    return;
                }
                ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(95));
                // The first frame shown is the last one when the video is reversed
                int frameIndex = isBackward ? CutVideoEntity.getInstance().getCutVideoFpsAll() - 1 : 0;
                // The preview is named with the current time in milliseconds plus .jps, in the
                // output's folder. An output path without '/' makes substring(0, -1) throw, and
                // the catch then reports failure.
                String frame0Path = mp4OutputFile.substring(0, mp4OutputFile.lastIndexOf("/")) + "/" + System.currentTimeMillis() + ".jps";
                new StringBuilder("inputDirectory == ").append(streamsDir).append(" outputFrame0 == ").append(frame0Path);
                // Copies the chosen frame from streamsDir: 0.jps normally, or 89.jps for a
                // 90-frame backward clip.
                StorageUtils.copyFile(streamsDir + frameIndex + ".jps", frame0Path);
                ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(100));
                // Reached only after every command returned 0.
                handler.post(new VideoSynthesis$2(this, handler, mp4OutputFile, frame0Path, isMute, songPath, audioPath, isBackward, filterTypeValue, trigger));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(handler, trigger);
            // Called directly, on top of the failure trigger that notifyFailure posts.
            trigger.invoke(16777219, e, "\u89c6\u9891\u5408\u6210\u5931\u8d25");
        }
    }

    /**
     * cutWorkDir holds 0.wav and the audio intermediates, and cutVideOutputFile is the already
     * encoded video. cutDirectoryWorkDir gives the default out.mp4 when savePath is null. Most
     * reporting steps check handler, trigger and progressBar for null before using them.
     */
    public final void synthesize(Handler handler, String cutWorkDir, String cutDirectoryWorkDir, String cutVideOutputFile, String songPath, boolean isMute, boolean isCurrentBackMusic, boolean isBackward, int filterTypeValue, String audioPath, ModInterface.Trigger trigger, String savePath, String frame0Path, ProgressBar progressBar) {
        try {
            LinkedList<String> audios = new LinkedList<>();
            String mixWav = null;
            audios.add(cutWorkDir + "0.wav");
            // Only one path is added above, so the single-entry branch sets mixWav to 0.wav.
            if (audios.size() > 1) {
                LinkedList<String> command = new LinkedList<>();
                command.add("ffmpeg");
                command.add("-y");
                for (String audio : audios) {
                    command.add("-i");
                    command.add(audio);
                }
                command.add("-filter_complex");
                // The concat filter joins the inputs end to end into one audio-only stream.
                command.add("concat=n=" + audios.size() + ":v=0:a=1 [out]");
                command.add("-map");
                command.add("[out]");
                command.add(cutWorkDir + "input.wav");
                String[] cmds = new String[command.size()];
                command.toArray(cmds);
                if (runCommand(cmds) != 0) {
                    if (handler != null && trigger != null) {
                        notifyFailure(handler, trigger);
                    }
                    return;
                }
                audios.clear();
                mixWav = cutWorkDir + "concat.wav";
            } else if (audios.size() == 1) {
                mixWav = audios.get(0);
            }
            String mixWav2 = cutWorkDir + "input.wav";
            // When not muted, processAudio turns mixWav into input.wav and must return 0; when
            // muted, this step and input.wav are skipped.
            if (!isMute && processAudio(mixWav, mixWav2, 1500) != 0) {
                if (handler != null && trigger != null) {
                    notifyFailure(handler, trigger);
                }
            } else {
                // A null or empty songPath counts as no song.
                if (songPath != null && !songPath.isEmpty()) {
                    String audioInput = cutWorkDir + "output.wav";
                    if (!isMute) {
                        if (runCommand(new String[]{"ffmpeg", "-i", mixWav2, "-i", songPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-ar", "44100", "-y", "-f", "wav", audioInput}) != 0) {
                            if (handler != null && trigger != null) {
                                notifyFailure(handler, trigger);
                            }
                            return;
                        }
                    } else if (runCommand(new String[]{"ffmpeg", "-i", songPath, "-ss", "0.0", "-t", "" + (long) CutVideoEntity.getInstance().getCutVideoTime() / 1000.0F, "-y", audioInput}) != 0) {
                        if (handler != null && trigger != null) {
                            notifyFailure(handler, trigger);
                        }
                        return;
                    }
                    // From here on, the audio track is the song mix or the trimmed song.
                    mixWav2 = audioInput;
                } else if (isMute) {
                    // Muted without a song leaves no audio track; unmuted without a song keeps
                    // input.wav.
                    mixWav2 = null;
                }
                String outputOfAudioConvert = null;
                if (mixWav2 != null) {
                    outputOfAudioConvert = cutWorkDir + "out.aac.mp4";
                    // Same AAC step as in generateVideo: 32 kbit/s into out.aac.mp4.
                    if (runCommand(new String[]{"ffmpeg", "-y", "-i", mixWav2, "-c:a", "libfdk_aac", "-b:a", "32k", outputOfAudioConvert}) != 0) {
                        notifyFailure(handler, trigger);
                        return;
                    }
                }
                if (handler != null && progressBar != null) {
                    ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(95));
                }
                String outputPath;
                if (savePath != null) {
                    outputPath = savePath;
                } else {
                    outputPath = cutDirectoryWorkDir + "out.mp4";
                }
                if (outputOfAudioConvert != null) {
                    // Copies the given video stream and the AAC stream into the output without
                    // re-encoding.
                    if (runCommand(new String[]{"ffmpeg", "-y", "-i", cutVideOutputFile, "-i", outputOfAudioConvert, "-c:v", "copy", "-c:a", "copy", outputPath}) != 0) {
                        if (handler != null && trigger != null) {
                            notifyFailure(handler, trigger);
                        }
                        return;
                    }
                } else if (runCommand(new String[]{"ffmpeg", "-y", "-i", cutVideOutputFile, "-c:v", "copy", outputPath}) != 0) {
                    if (handler != null && trigger != null) {
                        notifyFailure(handler, trigger);
                    }
                    return;
                }
                if (handler != null && progressBar != null) {
                    ThreadUtils.setProgress(handler, progressBar, Integer.valueOf(100));
                }
                if (handler != null) {
                    // Success is reported only when there is a handler; frame0Path goes through
                    // unchanged.
                    handler.post(new VideoSynthesis$3(this, handler, outputPath, frame0Path, isMute, isCurrentBackMusic, isBackward, filterTypeValue, songPath, audioPath, trigger));
                }
            }
        } catch (Exception e) {
            if (handler != null && trigger != null) {
                notifyFailure(handler, trigger);
            }
            if (trigger != null) {
                // A trigger without a handler still learns of the exception through this direct
                // call.
                trigger.invoke(16777219, e, "\u89c6\u9891\u5408\u6210\u5931\u8d25");
            }
        }
    }
}
