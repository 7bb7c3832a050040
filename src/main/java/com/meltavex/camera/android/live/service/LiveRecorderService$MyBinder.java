/*
 * Binder handed out by LiveRecorderService so clients bound in the same process can reach the
 * service object directly.
 */
package com.meltavex.camera.android.live.service;

import android.os.Binder;

public class LiveRecorderService$MyBinder extends Binder {
    private LiveRecorderService service;

    public LiveRecorderService$MyBinder(LiveRecorderService liveRecorderService) {
        this.service = liveRecorderService;
    }

    public final LiveRecorderService getService() {
        return this.service;
    }
}
