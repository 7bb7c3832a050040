/*
 * Static helpers: a check that the WeChat app is installed and supports the SDK API, and a click
 * throttle whose two variants share one last-click time.
 */
package com.meltavex.camera.android.tokenmoney;

import android.app.Activity;
import android.os.SystemClock;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class TokenMoneyUtil {

    public static boolean isWxAppAvailable(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
    
    private static long lastClickTime;
    
    /**
     * Example: a click accepted at 5000 ms means a call at 5600 returns true without moving the
     * timestamp, and a call at 6100 returns false and stores 6100.
     */
    public static synchronized boolean isFastClick() {
        long l = SystemClock.elapsedRealtime();
        if(l - lastClickTime < 1000L){
            return true;
        }else {
            lastClickTime = l;
            return false;
        }
}
    /**
     * The same check with a window of d seconds: d = 0.5 gives 500 ms.
     */
    private static synchronized boolean isFastClickWithin(double d) {
        long l = SystemClock.elapsedRealtime();
        if(l - lastClickTime < 1000 * d){
            return true;
        }else {
            lastClickTime = l;
            return false;
        }
}
}
