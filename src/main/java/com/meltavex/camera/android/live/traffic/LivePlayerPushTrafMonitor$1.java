/*
 * Runnable posted to the application handler by log(), so that showLog() runs on the main thread
 * with the captured text.
 */
package com.meltavex.camera.android.live.traffic;

class LivePlayerPushTrafMonitor$1 implements Runnable {

    private LivePlayerPushTrafMonitor monitor;
    private String msg;

    LivePlayerPushTrafMonitor$1(LivePlayerPushTrafMonitor monitor, String msg) {
        this.monitor = monitor;
        this.msg = msg;
    }

    @Override
    public void run() {
        monitor.showLog(msg);
    }
}
