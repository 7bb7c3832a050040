/*
 * Runnable posted by removeLogView() when called off the main thread; on the main thread it hides
 * the monitor's log view and clears the reference.
 */
package com.meltavex.camera.android.live.traffic;

class LivePlayerPushTrafMonitor$2 implements Runnable {

    private LivePlayerPushTrafMonitor monitor;

    LivePlayerPushTrafMonitor$2(LivePlayerPushTrafMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.logView != null) {
            monitor.logView.hide();
            monitor.logView = null;
        }
    }
}
