/*
 * Samples the network bytes sent and received by one uid at a fixed interval and reports each
 * interval's sent bytes to a listener. start() creates a Timer whose TrafficTask runs at once and
 * then every intervalMs on the Timer's own thread; stop() cancels it. The task keeps the last
 * totals in lastRxBytes and lastTxBytes on the monitor and reports the difference, so the first
 * run only records a baseline. The task reads the listener on each run, so setListener may be
 * called before or after start.
 */
package com.meltavex.camera.android.utils;

import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {
    /**
     * Totals from the previous sample; 0 means there is no baseline yet.
     */
    long lastRxBytes;
    long lastTxBytes;
    private static final long defaultIntervalMs = 1000;
    private static final String TAG = "TrafficMonitor";

    OnTrafficListener listener;
    private Timer timer;
    private TrafficTask trafficTask;
    /**
     * Makes repeated start or stop calls do nothing. After stop, start builds a new Timer, because
     * a cancelled Timer cannot be scheduled again.
     */
    private boolean running = false;

    long intervalMs = defaultIntervalMs;
    int uid;

    private TrafficMonitor(int configUid) {
        this(defaultIntervalMs, configUid);
    }

    public TrafficMonitor(long interval, int configUid) {
        this.intervalMs = interval;
        this.uid = configUid;
    }

    public final void setListener(OnTrafficListener trafficListener) {
        this.listener = trafficListener;
    }

    public final void start() {
        if (!running) {
            running = true;
            try {
                this.timer = new Timer();
                this.trafficTask = new TrafficTask(this, (byte) 0);
                this.timer.schedule(this.trafficTask, 0, this.intervalMs);
            } catch (Throwable e) {
                e.printStackTrace();
                new StringBuilder("start error = ").append(e.getMessage());
            }
        }
    }

    /**
     * lastRxBytes and lastTxBytes are not cleared here, so the first report after a restart covers
     * the whole paused span.
     */
    public final void stop() {
        if (running) {
            running = false;
            try {
                this.timer.cancel();
                this.timer = null;
            } catch (Throwable e) {
                e.printStackTrace();
                new StringBuilder("stop error = ").append(e.getMessage());
            }
        }
    }

    /**
     * Converts bytes to kilobits at 1024 bytes per kilobyte, so 1024 bytes gives 8.
     */
    public static long bytesToKilobits(long bytes) {
        return (bytes * 8) / 1024;
    }

    /**
     * intervalMs / 1000 is whole-second division, so 2500 ms counts as 2 s, and intervals under
     * 1000 ms make the divisor 0. Example: 128000 bytes over 1000 ms gives 1000 kbit/s.
     */
    public static long calculateSpeed(long bytes, long intervalMs) {
        return bytesToKilobits(bytes) / (intervalMs / 1000);
    }

    static class TrafficTask extends TimerTask {
        private TrafficMonitor monitor;

        private TrafficTask(TrafficMonitor trafficMonitor) {
            this.monitor = trafficMonitor;
        }

        TrafficTask(TrafficMonitor trafficMonitor, byte b) {
            this(trafficMonitor);
        }

        @Override
        public void run() {
            long getDataStartTime = System.currentTimeMillis();
            long nowRxBytes = TrafficStats.getUidRxBytes(this.monitor.uid);
            long nowTxBytes = TrafficStats.getUidTxBytes(this.monitor.uid);
            new StringBuilder("Get data from TrafficStats cost ").append(System.currentTimeMillis() - getDataStartTime).append(" ms");
            new StringBuilder("nowRxBytes = ").append(nowRxBytes).append(" nowTxBytes = ").append(nowTxBytes);
            // If either total is 0, this run resets the baseline and skips the report.
            if (this.monitor.lastRxBytes == 0 || this.monitor.lastTxBytes == 0) {
                this.monitor.lastRxBytes = nowRxBytes;
                this.monitor.lastTxBytes = nowTxBytes;
                return;
            }
            long rxBytes = nowRxBytes - this.monitor.lastRxBytes;
            long txBytes = nowTxBytes - this.monitor.lastTxBytes;
            this.monitor.lastRxBytes = nowRxBytes;
            this.monitor.lastTxBytes = nowTxBytes;
            new StringBuilder("This period rxBytes = ").append(rxBytes).append(" txBytes = ").append(txBytes);
            if (this.monitor.listener != null) {
                // The listener gets intervalMs and the sent-byte delta. It is called on the Timer
                // thread, so any UI update must be moved to the main thread.
                this.monitor.listener.onTrafficUpdate(this.monitor.intervalMs, txBytes);
            }
            new StringBuilder("TrafficTask cost ").append(System.currentTimeMillis() - getDataStartTime).append(" ms");
        }
    }

    public interface OnTrafficListener {
        void onTrafficUpdate(long j, long j2);
    }
}
