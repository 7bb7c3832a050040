// Stand-in for the Xiaomi push SDK's MiPushClient: registering does nothing, so no Xiaomi push token ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
