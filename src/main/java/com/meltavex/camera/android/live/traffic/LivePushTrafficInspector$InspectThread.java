/*
 * Background thread that loads the bundled speed-test resource into memory and builds an upload
 * request from it with the inspector's response callback. It starts the traffic monitor only once
 * a request exists. Any exception clears the inspecting flag and stops the monitor.
 */
package com.meltavex.camera.android.live.traffic;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class LivePushTrafficInspector$InspectThread extends Thread {

    private LivePushTrafficInspector inspector;

    LivePushTrafficInspector$InspectThread(LivePushTrafficInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            InputStream input = RenrenApplication.getContext().getResources().openRawResource(R.raw.live_push_speed_test_file);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int inputSize = 0;
            // Clearing inspecting from another thread cuts the read short; if it is already false,
            // nothing is read and an empty array is still passed to the request builder.
            while (inspector.inspecting.get()) {
                int bytes = input.read(buf);
                if (bytes > 0) {
                    output.write(buf, 0, bytes);
                    inputSize += bytes;
                    // read at most 4 MB of test data
                    if (inputSize >= 4194304) {
                        break;
                    }
                } else {
                    break;
                }
            }
            input.close();
            output.flush();
            output.close();
            byte[] byteData = output.toByteArray();
            inspector.uploadRequest = ServiceProvider.buildPhotoUploadRequest(byteData, inspector.uploadResponse);
            "send request cost ".concat(String.valueOf(System.currentTimeMillis() - startTime)).concat(" ms");
            if (inspector.uploadRequest != null) {
                inspector.trafficMonitor.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            inspector.inspecting.set(false);
            inspector.trafficMonitor.stop();
        }
    }
}
