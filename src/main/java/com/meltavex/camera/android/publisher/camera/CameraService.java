package com.meltavex.camera.android.publisher.camera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the screens that lead to the camera and stopped by them; while it runs the process
 * counts as having a running service, so the camera opens in a live process. It holds no state.
 */
public class CameraService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
