/*
 * Timer task run each second by the monitor. It turns growth in the streamer's uploaded-kilobyte
 * counter into a rate, queues a binary record for the traffic logger, and posts a debug line. It
 * also stores the counter back, so each tick measures only its own interval.
 */
package com.meltavex.camera.android.live.traffic;

import java.util.TimerTask;

class KSYRecorderMonitor$UpdateTask extends TimerTask {

	private KSYRecorderMonitor monitor;
	
	KSYRecorderMonitor$UpdateTask(KSYRecorderMonitor monitor){
		this.monitor = monitor;
	}
	
	@Override
    public void run() {
        long uploadedKBytes = monitor.streamer.getUploadedKBytes();
        // kilobits uploaded since the previous one-second tick
        long _bitrate = (uploadedKBytes - monitor.lastUploadedKBytes) * 8L / 1L;
        monitor.lastUploadedKBytes = uploadedKBytes;

        float currentBitrate = monitor.streamer.getCurrentBitrate();
        if (monitor.trafficLogger != null) {
            // Example: the counter going from 100 to 150 KB gives 400 Kb/s, which is passed on as
            // 409600.
            monitor.trafficLogger.addBuffer(monitor.buildLogBuffer(_bitrate * 1024, (long) currentBitrate));
        }

        String message = "currentBitrate = " + (int) currentBitrate + "Kb"
                + "\nspeed = " + _bitrate + "Kb/s";
        monitor.postLog(message);
    }
}
