/*
 * Debug-only overlay for live-stream traffic. start() builds a binary request holding the package
 * MD5, a little-endian length and JSON with the user and activity ids, and hands it to a new
 * LivePlayerPushTrafLogger, which reports back through onData(). onData() parses each JSON report,
 * logs the descriptive fields once to LogMonitor, and passes a beauty and bitrate line to log().
 * log() and removeLogView() keep view work on the main thread by posting the $1 and $2 runnables
 * when needed.
 */
package com.meltavex.camera.android.live.traffic;

import android.text.TextUtils;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.ui.view.LogMonitorView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.nio.ByteBuffer;

public class LivePlayerPushTrafMonitor implements LivePlayerPushTrafLogger$OnTrafLogListener {
    private static final String TAG = "PlayerPushTraf";
    /**
     * Assumed byte length of packageMd5; buildRequestInfo() sizes its buffer with it, so a hash
     * string of another length either overflows the put or leaves zero bytes at the end.
     */
    private static final int   MD5_LENGTH = 32;
    private static final int   LENGTH_FIELD_SIZE = 4;

    private String             activityId;
    private long               uid;
    private long currentUserId;
    private String             packageMd5;

    private LivePlayerPushTrafLogger    logger;

    /**
     * Set by stop() and cleared by start(); while true, log() drops text and showLog() will not
     * create a view.
     */
    private boolean            stopped = false;
    /**
     * Cleared by the first parsed report and never reset, so the descriptive fields are logged
     * once per monitor instance, even across restarts.
     */
    private boolean             isFirstInfo = true;

    /**
     * Package-private so the $2 runnable can hide and null it; every access happens on the main
     * thread.
     */
    LogMonitorView logView;

    public LivePlayerPushTrafMonitor(String activityId, long uid) {
        this.activityId = activityId;
        this.uid = uid;
        // Failures here are only printed: packageMd5 then stays null, and buildRequestInfo() fails
        // into its catch and returns null.
        try {
            this.packageMd5 =  Md5.toMD5(RenrenApplication.getContext().getPackageName());
            currentUserId = Variables.user_id;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void removeLogView() {
        if (AppConfig.isDebugMode()) {
            if (Methods.isOnMainThread()) {
                if (this.logView != null) {
                    this.logView.hide();
                    this.logView = null;
                }
            } else {
                RenrenApplication.getApplicationHandler().post(new LivePlayerPushTrafMonitor$2(this));
            }
        }
    }

    // Layout: MD5 of the package name, little-endian length of the JSON, then the JSON itself.
    private ByteBuffer buildRequestInfo() {
        ByteBuffer buffer = null;
        try {
            JsonObject object = new JsonObject();
            object.put("modular", "LivePlay");
            object.put("currentUserId", currentUserId);
            object.put("uid", uid);
            object.put("activityid", activityId);
            String jsonString = object.toJsonString();
            "logString = ".concat(String.valueOf(jsonString));
            // getBytes() uses the platform default charset, and the length field counts these
            // bytes, not the characters of the string.
            byte[] logData = jsonString.getBytes();
            int logDataLength = logData.length;
            "logDataLength = ".concat(String.valueOf(logDataLength));
            byte[] md5Data = packageMd5.getBytes();
            "md5DataLength = ".concat(String.valueOf(md5Data.length));
            // Example: a 100-byte JSON gives 100 + 4 + 32 = 136 bytes, filled exactly by the three
            // puts that follow, in this order.
            int logBufferSize = logDataLength + LENGTH_FIELD_SIZE + MD5_LENGTH;
            "logBufferSize = ".concat(String.valueOf(logBufferSize));
            buffer = ByteBuffer.allocate(logBufferSize);
            buffer.put(md5Data);
            buffer.put(toLittleEndianBytes(logDataLength));
            buffer.put(logData);
        } catch (Throwable e) {
            e.printStackTrace();
            "buildRequestInfo error = ".concat(String.valueOf(e.getMessage()));
            buffer = null;
        }
        return buffer;
    }

    /**
     * Runs on the main thread. It creates the overlay lazily on first use, unless stop() has
     * already run: a 180 by 22 dp box offset by half the portrait screen size less 100 dp on each
     * axis, negated vertically.
     */
    final void showLog(String text) {
        if (this.logView == null && !this.stopped) {
            this.logView = new LogMonitorView(true);
            this.logView.hideClearButton(false);
            this.logView.hideResizeButton(false);
            this.logView.setWidth(Methods.densityToPx(180));
            this.logView.setHeight(Methods.densityToPx(22));
            this.logView.setOffset(Variables.screenWidthForPortrait / 2 - Methods.densityToPx(100), -(Variables.screenHeightForPortrait / 2 - Methods.densityToPx(100)));
            this.logView.show();
        }
        if (this.logView != null) {
            this.logView.log(text);
        }
    }

    /**
     * Lowest byte first: 300 (0x012C) becomes {0x2C, 0x01, 0x00, 0x00}.
     */
    private static byte[] toLittleEndianBytes(int value) {
        return new byte[]{(byte) (value & 0xff), (byte) (value >> 8 & 0xff), (byte) (value >> 16 & 0xff), (byte) (value >> 24 & 0xff)};
    }

    /**
     * Works only in debug mode and before stop(); text from a background thread reaches the main
     * thread through the $1 runnable.
     */
    private void log(String text) {
        if (AppConfig.isDebugMode() && !stopped) {
            if (Methods.isOnMainThread()) {
                showLog(text);
            } else {
                RenrenApplication.getApplicationHandler().post(new LivePlayerPushTrafMonitor$1(this, text));
            }
        }
    }


    @Override
    public final void onData(String text) {
        try {
            JsonObject object = (JsonObject) JsonParser.parse(text);
            if (object != null) {
                // The flag flips before any field is read, so a failure inside this block still
                // prevents a second attempt.
                if (isFirstInfo) {
                    isFirstInfo = !isFirstInfo;
                    if (object.containsKey("initbitrate")) {
                        long bitrate = object.getNum("initbitrate");
                        LogMonitor.INSTANCE.log("主播初始码率：" + bitrate);
                    }
                    if (object.containsKey("encode_method")) {
                        String method = object.getString("encode_method");
                        LogMonitor.INSTANCE.log("主播编码方式：" + method);
                    }
                    if (object.containsKey("platform")) {
                        String platform = object.getString("platform");
                        LogMonitor.INSTANCE.log("主播手机：" + platform);
                    }
                    if (object.containsKey("version")) {
                        String version = object.getString("version");
                        LogMonitor.INSTANCE.log("主播版本：" + version);
                    }
                    String network = object.getString("network");
                    LogMonitor.INSTANCE.log("主播网络：" + network);
                    if (object.containsKey("activityip")) {
                        String ip = object.getString("activityip");
                        LogMonitor.INSTANCE.log("主播IP：" + ip);
                    }
                }
                // beauty_filter is optional and is shown as 0 when absent.
                int beauty = object.containsKey("beauty_filter") ? (int) object.getNum("beauty_filter") : 0;
                long videoBitrate = object.getNum("cur_video_bitrate");
                String bitrate = object.getString("bitrate");
                long bitrateNum = 0;
                // bitrate may arrive as a string or a number: "204800.0" parses to 204800, which
                // the display divides by 1024 into 200 Kb/s; fractions are truncated.
                if (!TextUtils.isEmpty(bitrate)) {
                    bitrateNum = (long) Double.valueOf(bitrate).doubleValue();
                } else {
                    double bitrateDouble = object.getNumDouble("bitrate");
                    bitrateNum = (long)bitrateDouble;
                }
                String show = "美颜:" + beauty + " --> " + videoBitrate + " | " +
                              (bitrateNum / 1024) + "Kb/s";
                log(show);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with stop(). Any previous logger is stopped first so at most one runs, and
     * outside debug mode only the stopped flag is reset.
     */
    public final synchronized void start() {
        try {
            stopped = false;
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }
            if (AppConfig.isDebugMode()) {
                logger = new LivePlayerPushTrafLogger(buildRequestInfo());
                logger.setListener(this);
                logger.startLogging();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            "start error = ".concat(String.valueOf(e.getMessage()));
        }
    }

    public final synchronized void stop() {
        try {
            stopped = true;
            if (logger != null) {
                logger.stopLogging();
                logger = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            "stop error = ".concat(String.valueOf(e.getMessage()));
        } finally {
            // In finally, so the overlay is removed even when stopLogging() throws.
            removeLogView();
        }
    }

}
