package com.meltavex.camera.android.wxapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo statuses API: posts a status with a picture for the signed-in user.
 */
public class StatusesAPI extends AbsOpenAPI {
    private static final String UPLOAD_URL = "https://api.weibo.com/2/statuses/upload.json";

    public StatusesAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** lat and lon are optional and left out when empty. */
    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        WeiboParameters params = new WeiboParameters();
        params.put("status", content);
        params.put("pic", bitmap);
        if (!TextUtils.isEmpty(lon)) {
            params.put("long", lon);
        }
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        executeAsync(UPLOAD_URL, params, "POST", listener);
    }
}
