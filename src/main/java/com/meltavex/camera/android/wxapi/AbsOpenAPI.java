/*
 * Base for API wrappers that add the OAuth2 access token given to the constructor to each request
 * and pass the request to the Weibo SDK's AsyncWeiboRunner. Subclasses call executeAsync with a
 * URL, parameters, an HTTP method and a listener.
 */
package com.meltavex.camera.android.wxapi;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class AbsOpenAPI {
    private static String POST = "POST";
    private static String GET = "GET";
    private static String ACCESS_TOKEN = "access_token";
    private Oauth2AccessToken accessToken;
    private static String BASE_URL = "https://api.weibo.com/2";
    private static final String TAG = AbsOpenAPI.class.getName();

    public AbsOpenAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    private String executeSync(String url, WeiboParameters params, String httpMethod) {
        if (accessToken != null && !TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(httpMethod)) {
            params.put(ACCESS_TOKEN, accessToken.getToken());
            return AsyncWeiboRunner.request(url, params, httpMethod);
        } else {
            LogUtil.e(TAG, "Argument error!");
        }

        return "";
    }

    /**
     * All five inputs must be usable. A null token, params or listener, or an empty URL or method,
     * only logs an error, and the listener is never called.
     */
    protected final void executeAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (accessToken != null && !TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(httpMethod) && listener != null) {
            // Writes into the caller's params object, replacing any access_token already there.
            params.put(ACCESS_TOKEN, accessToken.getToken());
            AsyncWeiboRunner.requestAsync(url, params, httpMethod, listener);
        } else {
            LogUtil.e(TAG, "Argument error!");
        }
    }
}
