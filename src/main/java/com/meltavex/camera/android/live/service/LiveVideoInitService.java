package com.meltavex.camera.android.live.service;

import android.content.Context;
import android.content.Intent;

import com.lecloud.LeConstants;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.meltavex.camera.android.base.RenrenApplication;

public class LiveVideoInitService {

    /**
     * The application's stateFlag marks LeCloud as initialised. Init runs again whenever
     * the flag is clear or LeConstants has no context. The update service is started on every
     * call.
     */
    public static void startLiveService(Context startFollow) {
        if (!((RenrenApplication) RenrenApplication.getContext()).stateFlag || LeConstants.getContext() == null) {
            ((RenrenApplication) RenrenApplication.getContext()).stateFlag = true;
            LeCloudProxy.init(startFollow);
            LeCloudPlayerConfig.getInstance().setDeveloperMode(false).setIsApp();
        }
        startFollow.startService(new Intent(startFollow, LiveInfoUpdateService.class));
    }

    /**
     * Clears the flag after teardown, so the next start initialises LeCloud again.
     */
    public static void stopLiveService(Context startFollow) {
        startFollow.stopService(new Intent(startFollow, LiveInfoUpdateService.class));
        LeCloudProxy.destory();
        ((RenrenApplication) RenrenApplication.getContext()).stateFlag = false;
    }
}
