/*
 * Wraps a KSY streamer SDK instance behind ILiveRecorder. init builds the SDK config from the
 * context's recorder config and room info, binds the preview, and registers this object as status
 * and log listener, so it must run before any other call. onStatus logs each SDK status code,
 * reports failures to statistics and forwards every code to a Handler. The Handler maps codes to
 * numeric states for the callback and, on connect failure or break, stops the stream and schedules
 * delayed restarts. The retry counter and resumed flag are shared by the Handler and the lifecycle
 * methods.
 */
package com.meltavex.camera.android.live.recorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ksy.recordlib.service.core.KSYStreamer;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.model.DataInfoForDataStatistics;
import com.meltavex.camera.android.live.recorder.ksyfilter.KSYImageFilterFactory;
import com.meltavex.camera.android.live.traffic.KSYRecorderMonitor;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Methods;

/**
 * Implements both SDK listener interfaces so one object receives status and log events from the
 * streamer it creates.
 */
public class KSYLiveRecorder implements OnLogEventListener, OnStatusListener, ILiveRecorder {
    private static final String TAG = "KSYLiveRecorder";

    private Activity mActivity;
    private KSYStreamer streamer;

    private ILiveRecorderContext recorderContext;
    private LiveRecorderConfig recorderConfig;

    private KSYRecorderMonitor recorderMonitor;
    private OnLiveRecorderCallback callback;

    private LiveRoomInfo roomInfo;

    // 滤镜工厂类
    private KSYImageFilterFactory filterFactory;

    /**
     * RETRY_MESSAGE shares mHandler with raw SDK status codes, so its value differs from every
     * code switched on in handleMessage; with 10 retries at 1500 ms, about 15 s of delays pass
     * before giving up.
     */
    private static final int RETRY_MESSAGE = 99998;
    private static final int MAX_RETRY_COUNT = 10;
    private static final long RETRY_DELAY_MS = 1500l;

    /**
     * Uses the Looper of the thread that constructs this object, so status handling and retries
     * run there, one message at a time.
     */
    Handler mHandler = new RecorderHandler(this);
    /**
     * Counts consecutive reconnect attempts; reset to 0 on KSYVIDEO_OPEN_STREAM_SUCC or when
     * handleConnectBreak gives up.
     */
    int mRetryCount;

    private boolean recording = false;
    /**
     * Gates reconnection: connect breaks and queued retries only act while true; cleared by
     * onPause, set by onResume and overwritten by setReconnecting.
     */
    boolean resumed = true;

    /**
     * Mirrors the last value sent to streamer.toggleTorch; it is never read back from the SDK.
     */
    private boolean torchOn = false;

    @Override
    public final void init(Activity activity, ILiveRecorderContext context) {
        mActivity = activity;

        recorderContext = context;
        // Config and room info are read from the context only here and reused by every later
        // method.
        recorderConfig = recorderContext.getRecorderConfig();
        roomInfo = recorderContext.getRoomInfo();

        streamer = new KSYStreamer(mActivity);
        streamer.setConfig(buildStreamerConfig(recorderConfig, roomInfo));
        // The context's preview view must be a GLSurfaceView or this cast throws
        // ClassCastException.
        streamer.setDisplayPreview((GLSurfaceView) recorderContext.getPreviewView());

        streamer.setOnStatusListener(this);
        streamer.setOnLogListener(this);
        streamer.enableDebugLog(true);

        // filter
        filterFactory = new KSYImageFilterFactory(activity);
        // Frame size is fixed at 480x640 whatever video resolution the config selects.
        filterFactory.setFrameSize(480, 640);

    }

    /**
     * The enabled flag is stored in the config before the switch so stopStream(true) can later
     * tell whether a filter was active; built-in SDK modes are picked by integer id, other types
     * get factory filters.
     */
    @Override
    public final void setFilterType(LiveRecorderFilterType filterType) {
        // 设置filter enable
        recorderConfig.setFilterEnabled(filterType != LiveRecorderFilterType.NONE);

        // 硬编码时不移除美颜，改用一个空滤镜
        boolean nobeauty = recorderConfig.getEncodeMethod() == 0;
        switch (filterType) {
        case NONE:
            if (nobeauty) {
                // 添加一个不起作用的美颜
                streamer.setBeautyFilter(new KSYImageFilter());
            } else {
                //移除美颜滤镜
                streamer.setBeautyFilter(0);
            }
            break;
        case KSYBEAUTY:
            streamer.setBeautyFilter(16);
            break;
        case KSYBEAUTYPLUS:
            streamer.setBeautyFilter(18);
            break;
        case KSYWHITE:
            streamer.setBeautyFilter(17);
            break;
        case KSYDERMA:
            streamer.setBeautyFilter(19);
            break;
        default:
            // Index 0 and index 1 each receive the result of their own createFilter call.
            streamer.setBeautyFilter(filterFactory.createFilter(filterType), 0);
            streamer.setBeautyFilter(filterFactory.createFilter(filterType), 1);
            break;
        }
    }

    @Override
    public final void setCallback(OnLiveRecorderCallback cb) {
        callback = cb;
    }

    @Override
    public final void toggleTorch() {
        if (torchOn) {
            streamer.toggleTorch(false);
            torchOn = false;
        } else {
            streamer.toggleTorch(true);
            torchOn = true;
        }
    }

    /**
     * Clears recording and drops queued retries in every case; only destroy also stops the monitor
     * and, under hardware encoding with a filter on, swaps in an empty filter. recorderMonitor
     * stays non-null, so a later startStream neither creates nor restarts it.
     */
    @Override
    public final void stopStream(boolean destroy) {
        new StringBuilder("stopStream shutdown = ").append(destroy);
        if (destroy) {
            if (recorderMonitor != null) {
                recorderMonitor.stop();
            }
            if (recorderConfig.getEncodeMethod() == 0 && recorderConfig.isFilterEnabled()) {
                streamer.setBeautyFilter(new KSYImageFilter());
            }
        }
        recording = false;
        mHandler.removeMessages(RETRY_MESSAGE);
        streamer.stopStream(destroy);
    }

    @Override
    public final boolean isRecording() {
        return recording;
    }

    @Override
    public final void onDestroy() {
        // A null token removes all pending messages, so queued status codes and retries are
        // dropped before the streamer is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (recorderMonitor != null) {
            recorderMonitor.stop();
        }
        streamer.onDestroy();
    }

    @Override
    public void onLogEvent(StringBuffer msg) {
        new StringBuilder("onLogEvent : ").append(msg.toString());
    }

    @Override
    public final void onPause() {
        // resumed is cleared first so a connect break handled later schedules no retry; onResume
        // does not restart the stream, the caller must call startStream.
        resumed = false;
        streamer.onPause();
        if (recording) {
            stopStream(false);
        }
    }

    @Override
    public final void onResume() {
        resumed = true;
        streamer.onResume();
    }

    @Override
    public void onStatus(int what, int arg1, int arg2, String msg) {
        String log = "";
        String dataMessage = null;
        switch (what) {
        case -1001: // KSYVIDEO_AUTH_FAILED
            dataMessage = log = "onStatus KSYVIDEO_AUTH_FAILED";
            break;
        case -1008: // KSYVIDEO_AUDIO_INIT_FAILED
            dataMessage = log = "onStatus KSYVIDEO_AUDIO_INIT_FAILED";
            LogMonitor.INSTANCE.log(log);
            break;
        case -2002: // KSYVIDEO_CAMERA_DISABLED
            log = "onStatus KSYVIDEO_CAMERA_DISABLED";
            LogMonitor.INSTANCE.log(log);
            break;
        case -1005: // KSYVIDEO_CODEC_GUESS_FORMAT_FAILED
            dataMessage = log = "onStatus KSYVIDEO_CODEC_GUESS_FORMAT_FAILED";
            LogMonitor.INSTANCE.log(log);
            break;
        case -1004: // KSYVIDEO_CODEC_OPEN_FAILED
            dataMessage = log = "onStatus KSYVIDEO_CODEC_OPEN_FAILED";
            LogMonitor.INSTANCE.log(log);
            break;
        case -1006: // KSYVIDEO_CONNECT_FAILED
            dataMessage = log = "onStatus KSYVIDEO_CONNECT_FAILED";
            LogMonitor.INSTANCE.log(log);
            break;
        case -1003: // KSYVIDEO_ENCODED_FRAMES_FAILED
            dataMessage = log = "onStatus KSYVIDEO_ENCODED_FRAMES_FAILED";
            break;
        case -1007: // KSYVIDEO_CONNECT_BREAK
            log = "onStatus KSYVIDEO_CONNECT_BREAK";
            LogMonitor.INSTANCE.log(log);
            break;
        case 0: // KSYVIDEO_OPEN_STREAM_SUCC
            log = "onStatus KSYVIDEO_OPEN_STREAM_SUCC";
            LogMonitor.INSTANCE.log(log);
            break;
        case -2001: // KSYVIDEO_OPEN_CAMERA_FAIL
            dataMessage = log = "onStatus KSYVIDEO_OPEN_CAMERA_FAIL";
            LogMonitor.INSTANCE.log(log);
            break;
        case 1000: // KSYVIDEO_INIT_DONE
            log = "onStatus KSYVIDEO_INIT_DONE";
            LogMonitor.INSTANCE.log(log);
            break;
        }

        // All codes, listed or not, are forwarded, so the Handler runs its state logic after
        // onStatus returns.
        mHandler.sendEmptyMessage(what);

        if (!TextUtils.isEmpty(dataMessage)) {
            DataInfoForDataStatistics data = new DataInfoForDataStatistics();
            data.type = 4;
            data.roomId = roomInfo.id;
            data.beginTime = System.currentTimeMillis();
            data.duration = 0;
            data.action = 0;
            data.videoUrl = roomInfo.playUrl;
            // For example, code -1006 sends "-1006:onStatus KSYVIDEO_CONNECT_FAILED" with type 4,
            // action 0 and duration 0.
            data.extraInfo = what + ":" + dataMessage;
            data.sendStatistics();
        }
    }

    @Override
    public final void setReconnecting(boolean reconnecting) {
        // Writes the same flag as onPause and onResume, so setReconnecting(true) while paused lets
        // retries run and a later onResume sets it back to true.
        resumed = reconnecting;
    }

    @Override
    public final boolean startStream() {
        // Already recording returns true without calling the SDK; the monitor is created and
        // started only on the first start.
        if (recording) {
            return true;
        }
        if (recorderMonitor == null) {
            recorderMonitor = new KSYRecorderMonitor(streamer, roomInfo, recorderConfig);
            recorderMonitor.start();
        }
        // Set before the streamer call and cleared again if startStream fails.
        recording = true;
        // Removing queued retries keeps a manual start from being followed by a duplicate retry
        // start; the result is whatever the SDK returns.
        mHandler.removeMessages(RETRY_MESSAGE);
        recording = streamer.startStream();
        return recording;
    }

    /**
     * Copies config values into the SDK builder; resolution values outside 0-3 and encode methods
     * other than 0 or 1 leave the builder's own default.
     */
    private KSYStreamerConfig buildStreamerConfig(LiveRecorderConfig recorderConfig, LiveRoomInfo info) {
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        builder.setmUrl(info.pushUrl); //设置流的URL
        builder.setFrameRate(recorderConfig.getFrameRate()); //设置推流视频的帧率
        builder.setMaxAverageVideoBitrate(recorderConfig.getMaxVideoBitrate());
        builder.setMinAverageVideoBitrate(recorderConfig.getMinVideoBitrate());
        builder.setInitAverageVideoBitrate(recorderConfig.getInitVideoBitrate());
        builder.setIFrameIntervalSec(recorderConfig.getIFrameInterval());
        builder.setAudioBitrate(recorderConfig.getAudioBitrate());
        // 音频采样率
        builder.setSampleAudioRateInHz(44100);

        // 默认启使用前置摄像头
        builder.setDefaultFront(true);
        // 设置前置摄像头的镜像翻转
        builder.setFrontCameraMirror(recorderConfig.isFrontCameraMirror());

        switch (recorderConfig.getVideoResolution()) {
        case 0:
            builder.setVideoResolution(0);
            break;
        case 1:
            builder.setVideoResolution(1);
            break;
        case 2:
            builder.setVideoResolution(2);
            break;
        case 3:
            builder.setVideoResolution(3);
            break;
        }

        switch (recorderConfig.getEncodeMethod()) {
        case 0:
            builder.setEncodeMethod(KSYStreamerConfig.ENCODE_METHOD.HARDWARE);
            break;
        case 1:
            builder.setEncodeMethod(KSYStreamerConfig.ENCODE_METHOD.SOFTWARE);
            break;
        }
        // 开启推流统计模块
        builder.setEnableStreamStatModule(true);
        // 设置是否默认启动为横屏模式
        builder.setDefaultLandscape(false);
        // 设置是否使用手动对焦
        builder.setManualFocus(false);
        // 设置是否自动调整码率
        builder.setAutoAdjustBitrate(true);
        this.recorderConfig.toString();
        // Logs the full config and push URL through LogMonitor so each session's stream settings
        // can be seen.
        LogMonitor.INSTANCE.log(this.recorderConfig.toString());
        new StringBuilder("PushUrl = ").append(roomInfo.pushUrl);
        LogMonitor.INSTANCE.log("PushUrl = " + roomInfo.pushUrl);
        return builder.build();
    }

    /**
     * Schedules one retry while any network is connected and fewer than 10 attempts were made;
     * otherwise resets the count and reports state 2. With the count at 9 it goes to 10 and
     * retries; the next break at 10 gives up.
     */
    private void handleConnectBreak() {
        new StringBuilder("onConnectBreak mRetryCount = ").append(mRetryCount);
        if (Methods.isConnectedAnyNetwork() && mRetryCount < MAX_RETRY_COUNT) {
            mRetryCount++;
            mHandler.sendEmptyMessageDelayed(RETRY_MESSAGE, RETRY_DELAY_MS);
        } else {
            mRetryCount = 0;
            notifyRecorderStatus(2);
        }
    }

    /**
     * Only the code reaches the callback; with no callback set the state change is dropped.
     */
    final void notifyRecorderStatus(int code, Object... extras) {
        if (callback != null) {
            callback.onStateChanged(code);
        }
    }

    @Override
    public final void switchCamera() {
        streamer.switchCamera();
    }

    /**
     * Static nested class holding the recorder explicitly, so handleMessage reaches its
     * package-private fields through that reference.
     */
    private static class RecorderHandler extends Handler {
        private KSYLiveRecorder recorder;

        private RecorderHandler(KSYLiveRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void handleMessage(Message msg) {
            int status;
            // Maps codes to callback states: open success to 1 (also resetting retries), init done
            // to 0, camera codes to 6, codec codes to 4, audio to 5 and 3001 to 3.
            switch (msg.what) {
            case 0: // KSYVIDEO_OPEN_STREAM_SUCC
                recorder.mRetryCount = 0;
                recorder.mHandler.removeMessages(RETRY_MESSAGE);
                status = 1;
                recorder.notifyRecorderStatus(status);
                break;
            case 1000: // KSYVIDEO_INIT_DONE
                status = 0;
                recorder.notifyRecorderStatus(status);
                break;

            case -2002: // KSYVIDEO_CAMERA_DISABLED
            case -2001: // KSYVIDEO_OPEN_CAMERA_FAIL
                status = 6;
                recorder.notifyRecorderStatus(status);
                break;

            case -1005: // KSYVIDEO_CODEC_GUESS_FORMAT_FAILED
            case -1004: // KSYVIDEO_CODEC_OPEN_FAILED
                status = 4;
                recorder.notifyRecorderStatus(status);
                break;

            case -1008: // KSYVIDEO_AUDIO_INIT_FAILED
                status = 5;
                recorder.notifyRecorderStatus(status);
                break;

            case 3001:
                status = 3;
                recorder.notifyRecorderStatus(status);
                break;

            case -1006: // KSYVIDEO_CONNECT_FAILED
            case -1007: // KSYVIDEO_CONNECT_BREAK
                // Clearing recording here keeps the later retry's startStream from returning early
                // on the recording check.
                recorder.stopStream(false); //断流情况下调用停止
                if (recorder.resumed) {
                    recorder.handleConnectBreak();
                }
                break;
            case RETRY_MESSAGE:
                // A retry that fires while paused is dropped without resetting mRetryCount.
                if (!recorder.resumed) {
                    break;
                }
                // A failed start consumes another attempt through the same stop and
                // handleConnectBreak path; a successful start leaves the count until code 0
                // arrives.
                if (!recorder.startStream()) {
                    recorder.stopStream(false); //断流情况下调用停止
                    recorder.handleConnectBreak();
                }
                break;
            }
        }
    }
}
