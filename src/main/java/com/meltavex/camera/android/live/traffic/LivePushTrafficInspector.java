package com.meltavex.camera.android.live.traffic;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.TrafficMonitor;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Upload speed test before going live: uploads the bundled test file while a TrafficMonitor sums
 * the bytes sent and the speed of each sample; stop() ends it and logs the average speed.
 */
public class LivePushTrafficInspector {

    public static final LivePushTrafficInspector INSTANCE = new LivePushTrafficInspector();

    final AtomicBoolean inspecting = new AtomicBoolean(false);
    INetRequest uploadRequest;
    final INetResponse uploadResponse = new LivePushTrafficInspector$1(this);
    final TrafficMonitor trafficMonitor = new TrafficMonitor(1000, RenrenApplication.getContext().getApplicationInfo().uid);
    long totalBytes;
    long totalSpeed;
    private long startTime;

    private LivePushTrafficInspector() {
        trafficMonitor.setListener(new LivePushTrafficInspector$2(this));
    }

    /** Starts one test unless one is already running. */
    public final void startInspection() {
        if (inspecting.compareAndSet(false, true)) {
            totalBytes = 0;
            totalSpeed = 0;
            startTime = System.currentTimeMillis();
            new LivePushTrafficInspector$InspectThread(this).start();
        }
    }

    /** Ends the running test, if any: cancels the upload, stops the monitor and logs the result. */
    public static void stop() {
        LivePushTrafficInspector inspector = INSTANCE;
        if (!inspector.inspecting.getAndSet(false)) {
            return;
        }
        if (inspector.uploadRequest != null) {
            inspector.uploadRequest.cancel(true);
            inspector.uploadRequest = null;
        }
        inspector.trafficMonitor.stop();
        long cost = System.currentTimeMillis() - inspector.startTime;
        if (cost > 0) {
            LogMonitor.INSTANCE.log("上传测速 average = "
                    + TrafficMonitor.bytesToKilobits(inspector.totalBytes * 1000 / cost) + " Kb/s");
        }
    }
}
