/*
 * Builds server requests through ServiceProvider for the game-center news count, the bind-phone
 * reminder and the photo upload reminder, and returns each INetRequest. Each request gets its own
 * callback class from this package.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

public class DelayRequestHelper {
    private static boolean requestPending;
    public static INetResponse gameCenterCountResponse;

    static {
        // Created once during class initialization, so every user shares one callback; that
        // callback has no fields.
        DelayRequestHelper.gameCenterCountResponse = new DelayRequestHelper$1();
    }

    public DelayRequestHelper() {
    }

    private static DelayRequestHelper getInstance() {
        return DelayRequestHelper$Singleton.instance;
    }

    public static void init() {
    }

    private static INetRequest requestNewsCount() {
        return ServiceProvider.getGameCenterNewsCount(new DelayRequestHelper$2(), true);
    }

    public static INetRequest requestBindPhoneRemind() {
        return ServiceProvider.getBindPhoneRemind(true, new DelayRequestHelper$3());
    }

    private static INetRequest requestPhotoUploadRemind() {
        return ServiceProvider.getPhotoUploadRemind(new DelayRequestHelper$4(), true);
    }
}
