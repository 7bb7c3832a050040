// Stand-in for the Weibo SDK's IWeiboShareAPI: the handle for sharing through the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
