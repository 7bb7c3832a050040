// Stand-in for the Weibo SDK's WeiboShareSDK: makes an IWeiboShareAPI that reports the Weibo app as not installed and sends nothing.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean isWeiboAppInstalled() {
                return false;
            }

            public boolean registerApp() {
                return false;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }

            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
