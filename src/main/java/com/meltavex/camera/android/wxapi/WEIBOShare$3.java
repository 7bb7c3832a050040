/*
 * Handles the SSO result requested by setAuthCallback. It parses a token from the returned bundle,
 * stores it and reports the outcome to the waiting callback. Success, SDK error and cancel each
 * close the host activity when one is set. Cancel does not call the callback, so the pending share
 * is dropped.
 */
package com.meltavex.camera.android.wxapi;

import android.os.Bundle;

import com.meltavex.camera.android.utils.Methods;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WEIBOShare$3 implements WeiboAuthListener {
    private WEIBOShare share;
    private ShareInterface$AuthCallback callback;

    WEIBOShare$3(WEIBOShare share, ShareInterface$AuthCallback callback) {
        this.share = share;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        // The parsed token replaces the one on the share object whether or not it is valid, and
        // shareViaStatusesApi rereads the stored token when this one is not.
        share.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // The token is stored only when the new token passes the check; otherwise the callback is
        // told of the failure. The callback runs before finish().
        if (share.accessToken.isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(share.activity, share.accessToken);
            callback.onAuthSucceeded();
        } else {
            callback.onAuthFailed();
        }
        if(share.activity != null){
            share.activity.finish();
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        e.printStackTrace();
        callback.onAuthFailed();
        if(share.activity != null){
            share.activity.finish();
        }
    }

    @Override
    public final void onCancel() {
        Methods.showToast("微博授权取消", true);
        if(share.activity != null){
            share.activity.finish();
        }
    }
}
