/*
 * Implements IThirdAPI helpers for Weibo login state and the WeChat SDK. init checks the saved
 * Weibo token and user name. A valid token with a cached name is reported at once. A valid token
 * without a name fetches it from users/show.json, caches it and reports it. Anything else reports
 * onWeiboCancel. The WeChat queries share one wxApi that only isAppInstalled creates, so until it
 * runs they return false or -1.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAPI implements IThirdAPI
{
    private static final String TAG = "ThirdAPI";
    /**
     * Created lazily in isAppInstalled; the other WeChat queries treat null as unavailable.
     */
    private IWXAPI wxApi;

    /**
     * Fetches the user record for the token's uid and caches its "name" before passing it to
     * onWeiboFailed. A request error or unparseable JSON calls onWeiboCancel.
     */
    private void requestWeiboUserName(final Activity activity, final IThirdAPI$WeiboInfoInterface infoCallback, final Oauth2AccessToken oauth2AccessToken) {
        final WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.put("source", ThirdConstant.weiboAppKey);
        weiboParameters.put("uid", oauth2AccessToken.getUid());
        weiboParameters.put("access_token", oauth2AccessToken.getToken());
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", weiboParameters, "GET", new RequestListener() {
            @Override
            public final void onWeiboException(final WeiboException ex) {
                ex.getMessage();
                infoCallback.onWeiboCancel();
            }

            @Override
            public final void onComplete(final String s) {
                // An empty response body calls neither callback.
                if (!TextUtils.isEmpty((CharSequence)s)) {
                    try {
                        final String string = new JSONObject(s).getString("name");
                        AccessTokenKeeper.saveUserName(activity, string);
                        infoCallback.onWeiboFailed(string);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                        infoCallback.onWeiboCancel();
                    }
                }
            }
        });
    }

    /**
     * Exactly one callback fires synchronously, except in the fetch branch, where the result
     * arrives asynchronously from the request listener.
     */
    public final void init(final Activity activity, final IThirdAPI$WeiboInfoInterface infoCallback) {
        final Oauth2AccessToken readAccessToken = AccessTokenKeeper.readAccessToken(activity);
        final String userName = AccessTokenKeeper.readUserName(activity);
        // A cached name is passed to onWeiboFailed with no network call.
        if (readAccessToken != null && readAccessToken.isSessionValid() && !TextUtils.isEmpty((CharSequence)userName)) {
            infoCallback.onWeiboFailed(userName);
        }
        else if (readAccessToken != null && readAccessToken.isSessionValid() && TextUtils.isEmpty((CharSequence)userName)) {
            final WeiboParameters weiboParameters = new WeiboParameters();
            weiboParameters.put("source", ThirdConstant.weiboAppKey);
            weiboParameters.put("uid", readAccessToken.getUid());
            weiboParameters.put("access_token", readAccessToken.getToken());
            AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", weiboParameters, "GET", new RequestListener() {
                @Override
                public final void onWeiboException(final WeiboException ex) {
                    ex.getMessage();
                    infoCallback.onWeiboCancel();
                }

                @Override
                public final void onComplete(final String s) {
                    // As in requestWeiboUserName, an empty body leaves the caller without any
                    // callback.
                    if (!TextUtils.isEmpty((CharSequence)s)) {
                        try {
                            final String string = new JSONObject(s).getString("name");
                            AccessTokenKeeper.saveUserName(activity, string);
                            infoCallback.onWeiboFailed(string);
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                            infoCallback.onWeiboCancel();
                        }
                    }
                }
            });
        }
        else {
            infoCallback.onWeiboCancel();
        }
    }

    public final boolean isRegistered() {
        if (this.wxApi == null) {
            return false;
        }
        return this.wxApi.isWXAppInstalled();
    }

    /**
     * Returns -1 when no WeChat API object exists yet, otherwise the installed app's supported API
     * level.
     */
    public final int getSdkVersion() {
        if (this.wxApi == null) {
            return -1;
        }
        return this.wxApi.getWXAppSupportAPI();
    }

    /**
     * True only when wxApi exists and the app's supported API level is at least the fixed
     * threshold in the comparison.
     */
    public final boolean isTimelineSupported() {
        boolean b = false;
        if (this.wxApi != null) {
            final StringBuilder sb = new StringBuilder("isWXSupportTimeLine getWXAppSupportAPI = ");
            sb.append(this.wxApi.getWXAppSupportAPI());
            if (this.wxApi.getWXAppSupportAPI() >= 553779201) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Returns registerApp's result. On the first call it creates wxApi from the application
     * context, and it registers the app id again on every call. It returns false if creation
     * yields null.
     */
    public final boolean isAppInstalled(final Context context) {
        final boolean b = false;
        boolean registered;
        if (this.wxApi != null) {
            registered = b;
            if (this.wxApi != null) {
                registered = this.wxApi.registerApp(ThirdConstant.wechatAppId);
            }
        }
        else {
            this.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ThirdConstant.wechatAppId, false);
            registered = b;
            if (this.wxApi != null) {
                registered = this.wxApi.registerApp(ThirdConstant.wechatAppId);
            }
        }
        return registered;
    }

    /**
     * True when a saved Weibo token exists and its session is still valid.
     */
    public final boolean isApiAvailable(final Context context) {
        final Oauth2AccessToken readAccessToken = AccessTokenKeeper.readAccessToken(context);
        return readAccessToken != null && readAccessToken.isSessionValid();
    }

    /**
     * Only clears the saved Weibo token for this context.
     */
    public final void launchApp(final Context context) {
        AccessTokenKeeper.clear(context);
    }
}
