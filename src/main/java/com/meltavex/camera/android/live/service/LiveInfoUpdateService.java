/*
 * A started, non-bindable service that ties LiveInfoHelper to its lifecycle. Creation and each
 * start call enable, which switches it on only if the setting allows; destruction disables it.
 */
package com.meltavex.camera.android.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LiveInfoUpdateService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        LiveInfoHelper.Instance.enable();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        LiveInfoHelper.Instance.destroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i, int i2) {
        LiveInfoHelper.Instance.enable();
        return super.onStartCommand(intent, i, i2);
    }
}
