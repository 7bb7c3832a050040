package com.meltavex.camera.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo login fragment (login type 3), the Weibo counterpart of QQLogin. The login is started from
 * markInitialized(); the Weibo uid is the openid.
 */
public class WeiboLogin extends Login implements LoginInterface {
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    private SsoHandler ssoHandler;
    String openId, accessToken;

    @ProguardKeep
    public void responseWB(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    void init() {
        ssoHandler = new SsoHandler(activity, new WeiboAuth(activity, ThirdConstant.weiboAppKey, REDIRECT_URL, ""));
    }

    @Override
    void markInitialized() {
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                if (!token.isSessionValid()) {
                    finishLogin();
                    return;
                }
                AccessTokenKeeper.writeAccessToken(activity, token);
                openId = token.getUid();
                accessToken = token.getToken();
                // When binding, the Weibo credentials go to the bind screen by broadcast and no
                // login happens, as in QQLogin.
                if (isBindAccount) {
                    Intent data = new Intent();
                    data.putExtra("openid", openId);
                    data.putExtra("login_type", 3);
                    data.putExtra("third_token", accessToken);
                    data.setAction(BindAccountFragment.BOUND_ACCOUNT_ACTION);
                    data.setPackage(Methods.getApplication().getPackageName());
                    Methods.getApplication().sendBroadcast(data);
                    finishLogin();
                } else {
                    LoginUtils.checkThirdLogin(activity, openId, accessToken, 3, fromVisitor, WeiboLogin.this);
                }
            }

            @Override
            public void onCancel() {
                finishLogin();
                Methods.showToast("登录取消", true);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                finishLogin();
            }
        });
        super.markInitialized();
    }

    @Override
    public void onLoginResult(boolean needFillInfo) {
        LoginUtils.onLoginSuccess(openId, accessToken, 3, needFillInfo, this);
    }

    /**
     * Reads the Weibo profile (users/show) and registers with its name, gender and large avatar.
     */
    @Override
    public void fetchUserInfo() {
        WeiboParameters params = new WeiboParameters();
        params.put("source", ThirdConstant.weiboAppKey);
        params.put("uid", openId);
        params.put("access_token", accessToken);
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", new RequestListener() {
            @Override
            public void onComplete(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject user = new JSONObject(response);
                    String headUrl = user.getString("avatar_large");
                    String gender = "m".equals(user.getString("gender")) ? "男生" : "女生";
                    String userName = LoginUtils.filterNickname(user.getString("screen_name"));
                    SettingManager.getInstance().setThirdLoginHeadUrl(headUrl);
                    SettingManager.getInstance().setThirdLoginGender(gender);
                    LoginUtils.downloadHeadAndRegister(activity.getApplicationContext(), userName, gender, headUrl, openId, accessToken, 3, WeiboLogin.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void finishLogin() {
        if (activity != null) {
            activity.finish();
        }
    }
}
