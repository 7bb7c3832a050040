// Stand-in for the Weibo SDK's AsyncWeiboRunner: runs Weibo open-API requests; with no Weibo sign-in they fail.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public static void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available: " + url));
    }

    public static String request(String url, WeiboParameters params, String httpMethod) {
        throw new WeiboException("Weibo is not available: " + url);
    }
}
