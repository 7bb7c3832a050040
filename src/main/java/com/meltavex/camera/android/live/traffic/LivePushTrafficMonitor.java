/*
 * Watches the app's own outgoing traffic during a live push and compares a rolling average with
 * thresholds derived from a bitrate. A TrafficMonitor built with the app's uid delivers samples to
 * onTrafficUpdate. That method keeps a window of the last 30 transmitted-byte counts and may show
 * the current and average rates in a debug overlay. It then records moderate and low traffic
 * events at throttled intervals and passes a binary log packet to a LivePushTrafficLogger. start
 * launches the monitor with a fresh logger; stop sets the stopped flag, stops the monitor, drops
 * the logger and hides the overlay.
 */
package com.meltavex.camera.android.live.traffic;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.view.LogMonitorView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.TrafficMonitor;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class LivePushTrafficMonitor implements TrafficMonitor.OnTrafficListener {
    private static final int BUFFER_SIZE_HINT = 32;
    private static final long LOW_INTERVAL_MS = 600000;
    private static final long MODERATE_INTERVAL_MS = 300000;
    private static final int MIN_SAMPLES = 30;
    private static final long SECOND_MS = 1000;
    private static final String TAG = "LivePushTrafficMonitor";
    private static final int UNUSED_COUNT = 4;
    private String activityId;
    private long initBitrate;
    /**
     * Pair of [lower, upper) bounds in the same units as the computed average; with the default
     * 500000 bitrate it is {0, 350}.
     */
    private int[] lowRange;
    /**
     * Wall-clock time of the last moderate-traffic event; starting at 0 means the first qualifying
     * average always passes the 300000 ms gap check.
     */
    private long lastModerateTime = 0;
    private long lastLowTime = 0;
    /**
     * Running sum of the byte counts currently held in recentBytes, kept in step with every offer
     * and poll so the average needs no rescan of the list.
     */
    private long trafficSum = 0;
    /**
     * Sliding window of per-sample transmitted byte counts, capped at 30 entries by
     * onTrafficUpdate, oldest at the head.
     */
    private LinkedList<Long> recentBytes = new LinkedList<>();
    /**
     * Set by stop and cleared by start; showLogMessage and the logging paths check it so overlay
     * updates posted before stop do not recreate the view afterwards.
     */
    private boolean stopped = false;
    LogMonitorView logView = null;
    private LivePushTrafficLogger trafficLogger = null;
    private long userId = 0;
    private String packageMd5 = null;
    private String mVersion = null;
    private String deviceInfo = null;
    private String networkType = null;
    /**
     * Pair of [lower, upper) bounds for the moderate band; with a 500000 bitrate this is {350,
     * 425}.
     */
    private int[] highRange;
    /**
     * Constructed with SECOND_MS and the application's uid; this object registers itself as its
     * listener in the constructor.
     */
    private TrafficMonitor trafficMonitor = new TrafficMonitor(SECOND_MS, RenrenApplication.getContext().getApplicationInfo().uid);
    private OnPushTrafficListener pushListener = null;

    /**
     * Callback contract for traffic-level events, installed through setPushTrafficListener; events
     * are only recorded while a listener is set.
     */
    public interface OnPushTrafficListener {
        void onLowTraffic();

        void onModerateTraffic();
    }

    private LivePushTrafficMonitor(String activityId) {
        this(activityId, 500000);
    }

    private LivePushTrafficMonitor(String activityId, int initBitrate) {
        this.activityId = activityId;
        this.trafficMonitor.setListener(this);
        this.initBitrate = 500000;
        this.highRange = getHighRangeThresholds(500000);
        this.lowRange = getLowRangeThresholds(500000);
    }

    private void setPushTrafficListener(OnPushTrafficListener listener) {
        this.pushListener = listener;
    }

    /**
     * Hides and clears the debug overlay only in debug mode, doing so directly on the main thread
     * or by posting to the application handler otherwise, because the view must be touched from
     * the main thread.
     */
    private void dismissLogView() {
        if (AppConfig.isDebugMode()) {
            if (Methods.isOnMainThread()) {
                if (this.logView != null) {
                    this.logView.hide();
                    this.logView = null;
                    return;
                }
                return;
            }
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public final void run() {
                    if (LivePushTrafficMonitor.this.logView != null) {
                        LivePushTrafficMonitor.this.logView.hide();
                        LivePushTrafficMonitor.this.logView = null;
                    }
                }
            });
        }
    }

    /**
     * Fills the identity and network fields used in log packets; any failure, such as a null
     * active network, is caught and printed, leaving fields already assigned before the failure in
     * place.
     */
    private void initNetworkInfo() {
        try {
            this.packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
            this.userId = Variables.user_id;
            NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            String networkType = networkInfo.getTypeName();
            // Subtype is appended only when present, giving for example "MOBILE-LTE" versus plain
            // "WIFI".
            this.networkType = TextUtils.isEmpty(networkInfo.getSubtypeName()) ? networkType : String.valueOf(networkType) + "-" + networkInfo.getSubtypeName();
            this.mVersion = AppConfig.getVersionName();
            String model = Build.MODEL;
            this.deviceInfo = "Android" + Build.VERSION.RELEASE + " - " + model;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String getNetworkTypeName() {
        NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        String networkType = networkInfo.getTypeName();
        return TextUtils.isEmpty(networkInfo.getSubtypeName()) ? networkType : String.valueOf(networkType) + "-" + networkInfo.getSubtypeName();
    }

    private static String getDeviceInfo() {
        String model = Build.MODEL;
        return "Android" + Build.VERSION.RELEASE + " - " + model;
    }

    private static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return timeFormat.format(date);
    }

    /**
     * Throttles moderate-traffic events to at most one per 300000 ms (five minutes) and only while
     * a listener is registered, stamping the time before posting.
     */
    private void checkModerateTraffic() {
        if (this.pushListener != null && System.currentTimeMillis() - this.lastModerateTime > 300000) {
            this.lastModerateTime = System.currentTimeMillis();
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public final void run() {
                }
            });
        }
    }

    /**
     * Same throttling as the moderate case but with a 600000 ms (ten minute) gap.
     */
    private void checkLowTraffic() {
        if (this.pushListener != null && System.currentTimeMillis() - this.lastLowTime > 600000) {
            this.lastLowTime = System.currentTimeMillis();
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public final void run() {
                }
            });
        }
    }

    /**
     * Recomputes the window average from trafficSum and the window length, shows both rates in the
     * overlay, and once 30 samples exist classifies the average against the moderate and low
     * bands.
     */
    private void logTrafficAverage(long bytesPerSecond) {
        long avg = TrafficMonitor.calculateSpeed(this.trafficSum, SECOND_MS * this.recentBytes.size());
        new StringBuilder("Last ").append(this.recentBytes.size()).append(" seconds avg = ").append(avg).append("Kb/s");
        final String message = String.valueOf(bytesPerSecond) + "Kb/s  AVG:" + avg + "Kb/s";
        if (AppConfig.isDebugMode() && !this.stopped) {
            if (Methods.isOnMainThread()) {
                showLogMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        LivePushTrafficMonitor.this.showLogMessage(message);
                    }
                });
            }
        }
        if (this.recentBytes.size() >= 30) {
            // Outside the moderate band the low band is tested; e.g. with bounds {350, 425} an
            // average of 200 falls in low {0, 350}, while 500 falls in neither and nothing is
            // recorded.
            if (avg >= this.highRange[1] || avg < this.highRange[0]) {
                if (avg < this.lowRange[1] && avg >= this.lowRange[0] && this.pushListener != null && System.currentTimeMillis() - this.lastLowTime > 600000) {
                    this.lastLowTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                        }
                    });
                    return;
                }
                return;
            }
            checkModerateTraffic();
        }
    }

    // Packet layout: package name MD5, little-endian JSON length, JSON log
    private ByteBuffer buildLogPacket(long bitrate) {
        if (this.userId == 0 || this.activityId == null || this.packageMd5 == null || this.mVersion == null) {
            try {
                this.packageMd5 = Md5.toMD5(RenrenApplication.getContext().getPackageName());
                this.userId = Variables.user_id;
                NetworkInfo networkInfo = ((ConnectivityManager) RenrenApplication.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
                String networkType = networkInfo.getTypeName();
                this.networkType = TextUtils.isEmpty(networkInfo.getSubtypeName()) ? networkType : String.valueOf(networkType) + "-" + networkInfo.getSubtypeName();
                this.mVersion = AppConfig.getVersionName();
                String model = Build.MODEL;
                this.deviceInfo = "Android" + Build.VERSION.RELEASE + " - " + model;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ByteBuffer buffer;
        try {
            JsonObject logJson = new JsonObject();
            logJson.put("modular", "LiveShow");
            logJson.put("initbitrate", this.initBitrate);
            logJson.put("activityid", this.activityId);
            logJson.put("uid", this.userId);
            logJson.put("bitrate", bitrate);
            logJson.put("network", this.networkType);
            logJson.put("version", this.mVersion);
            logJson.put("platform", this.deviceInfo);
            Date date = new Date();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = timeFormat.format(date);
            logJson.put("timestamp", currentTime);
            String logString = logJson.toJsonString();
            new StringBuilder("logString = ").append(logString);
            byte[] nlData = logString.getBytes();
            int logDataLength = nlData.length;
            new StringBuilder("logDataLength = ").append(logDataLength);
            byte[] md5Data = this.packageMd5.getBytes();
            new StringBuilder("md5DataLength = ").append(md5Data.length);
            // Reserves 32 bytes for the MD5 string plus 4 for the length prefix; an MD5 string
            // longer than 32 bytes would overflow the buffer and end in the catch returning null.
            int logBufferSize = logDataLength + 32 + 4;
            new StringBuilder("logBufferSize = ").append(logBufferSize);
            buffer = ByteBuffer.allocate(logBufferSize);
            buffer.put(md5Data);
            buffer.put(intToBytes(logDataLength));
            buffer.put(nlData);
            // The buffer is returned without flip, so its position sits at the end of the written
            // data.
            return buffer;
        } catch (Throwable e2) {
            e2.printStackTrace();
            new StringBuilder("buildLogInfo error = ").append(e2.getMessage());
            return null;
        }
    }

    /**
     * Lazily creates a small 132x22 dp overlay offset toward a screen corner on first use, then
     * appends the line; callers make sure this runs on the main thread.
     */
    final void showLogMessage(String log) {
        if (this.stopped) {
            return;
        }
        if (this.logView == null) {
            this.logView = new LogMonitorView(true);
            this.logView.hideClearButton(false);
            this.logView.hideResizeButton(false);
            this.logView.setWidth(Methods.densityToPx(132));
            this.logView.setHeight(Methods.densityToPx(22));
            this.logView.setOffset((Variables.screenWidthForPortrait / 2) - Methods.densityToPx(100), -((Variables.screenHeightForPortrait / 2) - Methods.densityToPx(100)));
            this.logView.show();
        }
        this.logView.log(log);
    }

    /**
     * Little-endian encoding, lowest byte first: 300 becomes {44, 1, 0, 0}.
     */
    private static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value & 255), (byte) ((value >> 8) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 24) & 255)};
    }

    /**
     * Converts the bitrate to thousands before scaling: 500000 gives 500, so the bounds are 350
     * (70%) and 425 (85%).
     */
    private static int[] getHighRangeThresholds(int bitrate) {
        return new int[]{(int) (0.7d * (bitrate / 1000)), (int) ((bitrate / 1000) * 0.85d)};
    }

    /**
     * Low band runs from 0 up to the moderate band's lower bound, so the two bands meet without
     * overlap.
     */
    private static int[] getLowRangeThresholds(int bitrate) {
        return new int[]{0, (int) (0.7d * (bitrate / 1000))};
    }

    private void log(final String msg) {
        if (AppConfig.isDebugMode() && !this.stopped) {
            if (Methods.isOnMainThread()) {
                showLogMessage(msg);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        LivePushTrafficMonitor.this.showLogMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * Replaces the bitrate and both threshold pairs together so classification always uses bounds
     * matching initBitrate.
     */
    private void setBitrate(int bitrate) {
        this.initBitrate = bitrate;
        this.highRange = getHighRangeThresholds(bitrate);
        this.lowRange = getLowRangeThresholds(bitrate);
    }

    /**
     * Any existing logger is stopped before a new one is created, so at most one logger is held;
     * errors are caught and printed rather than thrown.
     */
    private synchronized void start() {
        try {
            this.stopped = false;
            this.trafficMonitor.start();
            if (this.trafficLogger != null) {
                this.trafficLogger.stopLogging();
                this.trafficLogger = null;
            }
            this.trafficLogger = new LivePushTrafficLogger();
            this.trafficLogger.startLogging();
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder("start error = ").append(e.getMessage());
        }
    }

    /**
     * stopped is set first so overlay work already posted to the handler sees it and skips
     * recreating the view.
     */
    private synchronized void stop() {
        try {
            this.stopped = true;
            this.trafficMonitor.stop();
            if (this.trafficLogger != null) {
                this.trafficLogger.stopLogging();
                this.trafficLogger = null;
            }
            if (AppConfig.isDebugMode()) {
                if (Methods.isOnMainThread()) {
                    if (this.logView != null) {
                        this.logView.hide();
                        this.logView = null;
                    }
                } else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            if (LivePushTrafficMonitor.this.logView != null) {
                                LivePushTrafficMonitor.this.logView.hide();
                                LivePushTrafficMonitor.this.logView = null;
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder("stop error = ").append(e.getMessage());
        }
    }

    @Override
    public final void onTrafficUpdate(long received, long transmitted) {
        new StringBuilder("onTrafficBytes()  txBytes = [ ").append(transmitted).append("Byte ]");
        long bytesPerSecond = TrafficMonitor.calculateSpeed(transmitted, SECOND_MS);
        new StringBuilder("onTrafficBytes ").append(bytesPerSecond).append("Kb/s");
        // Evicting before adding keeps the window at 30 entries; e.g. on the 31st sample the
        // oldest count is polled and subtracted from trafficSum.
        if (this.recentBytes.size() >= 30) {
            Long previous = this.recentBytes.poll();
            this.trafficSum -= previous.longValue();
        }
        this.recentBytes.offer(Long.valueOf(transmitted));
        this.trafficSum += transmitted;
        long avg = TrafficMonitor.calculateSpeed(this.trafficSum, SECOND_MS * this.recentBytes.size());
        new StringBuilder("Last ").append(this.recentBytes.size()).append(" seconds avg = ").append(avg).append("Kb/s");
        final String message = String.valueOf(bytesPerSecond) + "Kb/s  AVG:" + avg + "Kb/s";
        if (AppConfig.isDebugMode() && !this.stopped) {
            if (Methods.isOnMainThread()) {
                showLogMessage(message);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        LivePushTrafficMonitor.this.showLogMessage(message);
                    }
                });
            }
        }
        // Classification starts only after the window is full, so averages over fewer than 30
        // samples never trigger events.
        if (this.recentBytes.size() >= 30) {
            // An average inside [highRange[0], highRange[1]) is moderate; anything else is tested
            // against the low band.
            if (avg >= this.highRange[1] || avg < this.highRange[0]) {
                if (avg < this.lowRange[1] && avg >= this.lowRange[0] && this.pushListener != null && System.currentTimeMillis() - this.lastLowTime > 600000) {
                    this.lastLowTime = System.currentTimeMillis();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                        }
                    });
                }
            } else if (this.pushListener != null && System.currentTimeMillis() - this.lastModerateTime > 300000) {
                this.lastModerateTime = System.currentTimeMillis();
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }
        }
        if (this.trafficLogger != null) {
            // The packet's bitrate field is the sample's byte count times 8, i.e. bits for this
            // one-second sample.
            this.trafficLogger.addBuffer(buildLogPacket(8 * transmitted));
        }
    }
}
