/*
 * QQ sign-in screen built on Login and the Tencent SDK. init creates the SDK client, and the
 * overridden markInitialized starts the QQ login, whose result gives the open id and access token
 * kept in fields. If the screen was opened to bind an account, those values are broadcast and the
 * screen closes. Otherwise they go to LoginUtils.checkThirdLogin with login type 1, and this
 * fragment gets the outcome through its LoginInterface methods. fetchUserInfo loads the QQ profile
 * and hands the name, gender and avatar to the registration path.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Intent;

import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin extends Login implements LoginInterface {
    private static final String TAG = "QQLogin";

    private Tencent tencent;
    /**
     * Set by the login callback and read by every later step. They stay null until the login
     * completes.
     */
    String openId, accessToken;
    private int platformType;

    @ProguardKeep
    public void responseWB(Intent intent) {
    }

    @Override
    public void init() {
        // Must run before markInitialized, which logs in through this client.
        tencent = Tencent.createInstance(ThirdConstant.qqAppId, activity.getApplicationContext());
    }

    @Override
    public void markInitialized() {
        // The login starts before super.markInitialized sets the flag, so any pause after this
        // method returns sets Login's finish-on-resume flag.
        tencent.login(this, "get_simple_userinfo", new IUiListener() {
            @Override
            public void onError(UiError e) {
                // An error or a cancel simply closes the host screen.
                if (activity != null) {
                    activity.finish();
                }
                new StringBuilder("onError:").append(e.toString());
            }

            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    // If a key is missing, the JSONException is only printed, and the flow
                    // continues with the previous values, which may be null.
                    openId = ((JSONObject) o).getString("openid");
                    // Also stored in shared Variables for other parts of the app.
                    Variables.cachedTextA = openId;
                    accessToken = ((JSONObject) o).getString("access_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new StringBuilder("onComplete:").append(jsonObject.toString());

                // Binding only reports the QQ identity to the BindAccountFragment action's
                // receivers and closes the screen. No login request is sent.
                if (isBindAccount) {
                    Intent data = new Intent();
                    data.putExtra("openid", openId);
                    data.putExtra("login_type", 1);
                    data.putExtra("third_token", accessToken);
                    data.setAction(BindAccountFragment.BOUND_ACCOUNT_ACTION);
                    data.setPackage(Methods.getApplication().getPackageName());
                    Methods.getApplication().sendBroadcast(data);

                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // Login type 1 also selects the QQ app id if LoginUtils goes on to create an
                    // account.
                    LoginUtils.checkThirdLogin(activity, openId, accessToken, 1, fromVisitor, QQLogin.this);
                }
            }

            @Override
            public void onCancel() {
                if (activity != null) {
                    activity.finish();
                }

                Methods.showToast("登录取消", true);
            }
        });

        super.markInitialized();
    }

    private void requestUserInfo() {
        UserInfo userInfo = new UserInfo(tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onError(UiError e) {
                new StringBuilder("onError:").append(e.toString());
            }

            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                String head_url;
                String gender;
                String user_name;
                try {
                    head_url = ((JSONObject) o).getString("figureurl_qq_2");
                    gender = ((JSONObject) o).getString("gender") + "生";
                    user_name = ((JSONObject) o).getString("nickname");
                    user_name = LoginUtils.filterNickname(user_name);
                    SettingManager.getInstance().setThirdLoginHeadUrl(head_url);
                    SettingManager.getInstance().setThirdLoginGender(gender);
                    LoginUtils.downloadHeadAndRegister(activity.getApplicationContext(), user_name, gender, head_url, openId, accessToken, 1, QQLogin.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new StringBuilder("onComplete:").append(jsonObject.toString());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onLoginResult(boolean needFillInfo) {
        // From the publisher, the result goes out as a register_from_third_publisher broadcast and
        // needFillInfo is not stored. Otherwise LoginUtils.onLoginSuccess handles it.
        if (isFromPublisher) {
            Intent data = new Intent();
            data.putExtra("openid", openId);
            data.putExtra("login_type", 1);
            data.putExtra("third_token", accessToken);
            data.setAction("register_from_third_publisher");
            data.setPackage(Methods.getApplication().getPackageName());
            Methods.getApplication().sendBroadcast(data);

            finishLogin();
        } else {
            LoginUtils.onLoginSuccess(openId, accessToken, 1, needFillInfo, this);
        }
    }

    /**
     * Reads the QQ profile with the same token used to log in, and passes the filtered nickname,
     * the gender and the avatar URL to LoginUtils.downloadHeadAndRegister with login type 1.
     */
    @Override
    public void fetchUserInfo() {
        UserInfo userInfo = new UserInfo(tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onError(UiError e) {
                new StringBuilder("onError:").append(e.toString());
            }

            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                String head_url;
                String gender;
                String user_name;
                try {
                    head_url = ((JSONObject) o).getString("figureurl_qq_2");
                    // A suffix character is added to QQ's gender text before it is stored and
                    // sent.
                    gender = ((JSONObject) o).getString("gender") + "生";
                    user_name = ((JSONObject) o).getString("nickname");
                    user_name = LoginUtils.filterNickname(user_name);
                    // The avatar URL and gender are also saved in settings before registration
                    // starts.
                    SettingManager.getInstance().setThirdLoginHeadUrl(head_url);
                    SettingManager.getInstance().setThirdLoginGender(gender);
                    LoginUtils.downloadHeadAndRegister(activity.getApplicationContext(), user_name, gender, head_url, openId, accessToken, 1, QQLogin.this);
                } catch (JSONException e) {
                    // A missing field skips registration, so the listener gets no result from this
                    // path.
                    e.printStackTrace();
                }
                new StringBuilder("onComplete:").append(jsonObject.toString());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Ends the login by closing the host activity if one is set.
     */
    @Override
    public void finishLogin() {
        if (activity != null) {
            activity.finish();
        }
    }
}
