/*
 * Manages MiPush registration through the one instance that getInstance returns. init must run
 * first, because it stores the context every other method uses; it registers with MiPush only in
 * the main process and only when SysUtils.isBrandMatch accepts the push channel. register and
 * clearNotifications do nothing unless that check passes. unregister acts when the check fails,
 * stopping the push service and sending token "0".
 */
package com.meltavex.camera.android.talk;

import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.SysUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ThirdPushManager {
    private static String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static String appKey = "YOUR_MIPUSH_APP_KEY";
    private static String pushChannel = "xiaomi";
    private Context context;
    private static String xmPushServiceName = "com.meltavex.camera.android.XMPushService";
    private static String hwPushServiceName = "com.meltavex.camera.android.HWPushService";
    /**
     * Passed only to the token request in unregister.
     */
    private INetResponse responseHandler = new ThirdPushManager$1(this);

    private ThirdPushManager() {
    }

    // used by ThirdPushManager$SingletonCreator
    ThirdPushManager(byte b) {
        this();
    }

    public static ThirdPushManager getInstance() {
        return ThirdPushManager$SingletonCreator.instance;
    }

    public final void register() {
        if (!SysUtils.isBrandMatch(pushChannel)) {
            return;
        }
        // With emotionPackName null, the device registers with MiPush; otherwise that value goes
        // to the server through addPushToken with no response handler.
        if (Variables.emotionPackName == null) {
            MiPushClient.registerPush(this.context, APP_ID, appKey);
        } else {
            ServiceProvider.addPushToken(Variables.emotionPackName, 21, 1, null);
        }
    }

    public final void unregister() {
        if (!SysUtils.isBrandMatch(pushChannel)) {
            // setPackage limits the stop request to the service inside this app's own package.
            this.context.stopService(new Intent(xmPushServiceName).setPackage(this.context.getPackageName()));
        }
        if (!SysUtils.isBrandMatch(pushChannel)) {
            ServiceProvider.addPushToken("0", 21, 10, this.responseHandler);
        }
    }

    public final void clearNotifications() {
        if (!SysUtils.isBrandMatch(pushChannel)) {
            return;
        }
        MiPushClient.clearNotification(this.context);
    }

    public final void init(Context context) {
        // The context is stored before the checks so the other methods have it even outside the
        // main process or on other brands.
        this.context = context;
        if (!SysUtils.isMainProcess(context) || !SysUtils.isBrandMatch(pushChannel)) {
            return;
        }
        MiPushClient.registerPush(context, APP_ID, appKey);
    }
}
