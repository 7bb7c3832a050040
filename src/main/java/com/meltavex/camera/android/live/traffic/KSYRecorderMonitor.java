/*
 * Watches a live KSYStreamer push session while it is started. A one-second java.util.Timer task
 * samples upload totals and the encoder bitrate, builds a length-prefixed binary record stamped
 * with device, user and room details, and hands it to a LivePushTrafficLogger. In debug mode a
 * floating LogMonitorView shows the same numbers. View work is done on the main thread, either
 * directly or through Runnables posted to the application handler. start and stop are synchronized
 * and guarded by the started flag, and stopped keeps late messages from reopening the view after
 * stop.
 */
package com.meltavex.camera.android.live.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ksy.recordlib.service.core.KSYStreamer;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.recorder.LiveRecorderConfig;
import com.meltavex.camera.android.ui.view.LogMonitorView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class KSYRecorderMonitor {
    private static final String TAG = "KSYRecorderMonitor";

    /**
     * Shared with UpdateTask, which reads its upload counter and current bitrate on each tick.
     */
    KSYStreamer streamer;
    private Timer timer;
    private KSYRecorderMonitor$UpdateTask updateTask;
    /**
     * Upload total seen at the previous tick; it starts at 0, so the first tick reports everything
     * uploaded before it.
     */
    long lastUploadedKBytes;
    /**
     * Created lazily by showMessage and cleared by hideLogView or HideTask, each on the main
     * thread.
     */
    LogMonitorView logView;

    /**
     * UpdateTask treats each tick as one second when converting kilobytes to Kb/s, so its divisor
     * must change along with this interval.
     */
    private static final long UPDATE_INTERVAL_MS = 1000L;

    /**
     * Header slot for the package-name digest; buildLogBuffer sizes its buffer with this constant,
     * not with the digest's actual byte count.
     */
    private static final int MD5_HEX_LENGTH = 32;

    private static final int LENGTH_FIELD_SIZE = 4;

    private LiveRecorderConfig config;

    private String encodeMode;

    private boolean started = false;
    /**
     * Package-private so postLog and showMessage can check it; stop sets it and start clears it.
     */
    boolean stopped = false;

    private String packageMd5;
    private String mVersion;
    private String networkType;
    private String platform;
    private String activityId;
    private long userId;
    private long initBitrate;

    /**
     * Replaced on every start, and stopped and nulled on stop; UpdateTask adds no record while it
     * is null.
     */
    LivePushTrafficLogger trafficLogger;

    public KSYRecorderMonitor(KSYStreamer streamer, LiveRoomInfo liveRoomInfo, LiveRecorderConfig conf) {
        this.streamer = streamer;
        config = conf;
        activityId = liveRoomInfo.activityId;
        // The config value is scaled by 1024, like the measured bitrate in UpdateTask, so 800
        // becomes 819200.
        initBitrate = this.streamer.getConfig().getInitAverageVideoBitrate() * 1024;
        // Method 0 maps to HARDWARE and 1 to SOFTWARE; any other value leaves encodeMode null.
        switch (config.getEncodeMethod()) {
            case 0:
                encodeMode = "HARDWARE";
                break;
            case 1:
                encodeMode = "SOFTWARE";
                break;
        }
    }

    /**
     * Does nothing outside debug mode. Off the main thread, the hiding is posted as a HideTask so
     * the view is touched only on the main thread.
     */
    private void hideLogView() {
        if (AppConfig.isDebugMode()) {
            if (Methods.isOnMainThread()) {
                if (logView != null) {
                    logView.hide();
                    logView = null;
                }
            } else {
                RenrenApplication.getApplicationHandler().post(new KSYRecorderMonitor$HideTask(this));
            }
        }
    }

    /**
     * Fills the device fields. A failure part way through, such as having no active network, is
     * caught and printed, and the fields already set are kept.
     */
    private void initDeviceInfo() {
        try {
            packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            userId = Variables.user_id;
            NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            networkType = networkInfo.getTypeName();
            String subType = networkInfo.getSubtypeName();
            if (!TextUtils.isEmpty(subType)) {
                networkType += "-" + subType;
            }
            mVersion = AppConfig.getVersionName();
            String model = android.os.Build.MODEL;
            platform = "Android" + android.os.Build.VERSION.RELEASE + " - " + model;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the connection type, with the subtype appended after a dash when it is non-empty, so
     * MOBILE with LTE gives MOBILE-LTE.
     */
    private static String getNetworkType() {
        NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String typeName = networkInfo.getTypeName();
        String subType = networkInfo.getSubtypeName();
        if (!TextUtils.isEmpty(subType)) {
            typeName += "-" + subType;
        }
        return typeName;
    }

    /**
     * Builds the same string as the platform field, so release 9 gives Android9 followed by " - "
     * and the model.
     */
    private static String getPlatformInfo() {
        String model = android.os.Build.MODEL;
        String platform = "Android" + android.os.Build.VERSION.RELEASE + " - " + model;
        return platform;
    }

    /**
     * Local wall-clock time to the second, in the same pattern that buildLogBuffer writes.
     */
    private static String getTimestamp() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Must run on the main thread, and is reached through postLog or a posted LogTask. The view is
     * created on first use unless stopped, so a LogTask queued before stop but run after it cannot
     * reopen the view.
     */
    final void showMessage(String message) {
        if (logView == null && !stopped) {
            logView = new LogMonitorView(true);
            logView.hideClearButton(false);
            logView.hideResizeButton(false);
            logView.setWidth(Methods.densityToPx(145));
            logView.setHeight(Methods.densityToPx(40));
            logView.setOffset(Variables.screenWidthForPortrait / 2 - Methods.densityToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.densityToPx(100)));
            logView.show();
        }
        if (logView != null) {
            logView.log(message);
        }
    }

    /**
     * Returns null if any step in building the record throws, so callers get either a complete
     * record or nothing; both bitrates are written into the JSON unchanged.
     */
    final ByteBuffer buildLogBuffer(long bitrate, long videoBitrate) {
        ByteBuffer buffer = null;
        // Device fields are re-read whenever any of them looks unset; activityId is not re-read
        // here, so a null room id repeats this on every tick.
        if (userId == 0 || activityId == null || packageMd5 == null || mVersion == null) {
            try {
                packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
                userId = Variables.user_id;
                NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                networkType = networkInfo.getTypeName();
                String subType = networkInfo.getSubtypeName();
                if (!TextUtils.isEmpty(subType)) {
                    networkType += "-" + subType;
                }
                mVersion = AppConfig.getVersionName();
                String model = android.os.Build.MODEL;
                platform = "Android" + android.os.Build.VERSION.RELEASE + " - " + model;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            JsonObject logInfo = new JsonObject();
            logInfo.put("modular", "LiveShow");
            logInfo.put("initbitrate", initBitrate);
            logInfo.put("activityid", activityId);
            logInfo.put("uid", userId);
            logInfo.put("bitrate", bitrate);
            logInfo.put("cur_video_bitrate", videoBitrate);
            logInfo.put("network", networkType);
            logInfo.put("version", mVersion);
            logInfo.put("platform", platform);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            logInfo.put("timestamp", format.format(date));
            logInfo.put("encode_method", encodeMode);
            logInfo.put("beauty_filter", config.isFilterEnabled() ? 1L : 0L);
            String logString = logInfo.toJsonString();
            // String.getBytes uses the platform default charset, so the length field counts
            // encoded bytes rather than characters.
            byte[] logData = logString.getBytes();
            int logDataLength = logData.length;
            byte[] md5Data = packageMd5.getBytes();
            // layout: package MD5 hex, 4-byte little-endian payload length, JSON payload
            int logBufferSize = MD5_HEX_LENGTH + LENGTH_FIELD_SIZE + logDataLength;
            buffer = ByteBuffer.allocate(logBufferSize);
            buffer.put(md5Data);
            buffer.put(intToBytes(logDataLength));
            buffer.put(logData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return buffer;
    }

    private static byte[] intToBytes(int i) {
        // little-endian: lowest byte first
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[3] = (byte) ((i >> 24) & 0xFF);
        return result;
    }

    /**
     * Drops messages outside debug mode or after stop. Off the main thread, the message is posted
     * as a LogTask.
     */
    void postLog(String message) {
        if (AppConfig.isDebugMode() && !stopped) {
            if (Methods.isOnMainThread()) {
                showMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new KSYRecorderMonitor$LogTask(this, message));
            }

        }
    }

    /**
     * The first tick runs at once and then every UPDATE_INTERVAL_MS with fixed delay. Any leftover
     * traffic logger is stopped before a new one starts. A failure here is printed but leaves
     * started true, so further start calls are ignored until stop.
     */
    public final synchronized void start() {
        if (!started) {
            started = true;
            stopped = false;
            try {
                timer = new Timer();
                updateTask = new KSYRecorderMonitor$UpdateTask(this);
                timer.schedule(updateTask, 0, UPDATE_INTERVAL_MS);
                if (trafficLogger != null) {
                    trafficLogger.stopLogging();
                    trafficLogger = null;
                }
                LivePushTrafficLogger logger = new LivePushTrafficLogger();
                trafficLogger = logger;
                logger.startLogging();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the traffic logger before cancelling the timer, and hideLogView in finally runs even
     * if cancelling throws. Timer.cancel does not interrupt a tick that is already running, which
     * is why postLog also checks stopped.
     */
    public final synchronized void stop() {
        if (started) {
            started = false;
            stopped = true;
            try {
                if (trafficLogger != null) {
                    trafficLogger.stopLogging();
                    trafficLogger = null;
                }
                timer.cancel();
                timer = null;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                hideLogView();
            }
        }
    }
}
