/*
 * Receives traffic samples during the upload test. It logs each speed in kilobits to LogMonitor
 * and adds the sample's bytes and speed into the inspector's running sums; nothing here counts the
 * samples.
 */
package com.meltavex.camera.android.live.traffic;

import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.TrafficMonitor;

class LivePushTrafficInspector$2 implements TrafficMonitor.OnTrafficListener {

    private LivePushTrafficInspector inspector;

    LivePushTrafficInspector$2(LivePushTrafficInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public final void onTrafficUpdate(long bytes, long speed) {
        "onTrafficBytes speed = ".concat(String.valueOf(TrafficMonitor.bytesToKilobits(speed))).concat(" Kb/s");
        LogMonitor.INSTANCE.log("上传测速 speed = " + TrafficMonitor.bytesToKilobits(speed) + " Kb/s");
        this.inspector.totalBytes += bytes;
        inspector.totalSpeed += speed;
    }
}
