/*
 * Runs third-party sign-in against the app's server. checkThirdLogin tries a login with the open
 * id and token, and a not-registered info code switches to loginThirdParty, which creates the
 * account and then records the third-party state. downloadHeadAndRegister fetches the avatar for
 * uploadHeadAndRegister, which fills the profile and, on success, also records the state. Most
 * paths end in onLoginResult or finishLogin on the given LoginInterface. Profile values travel
 * through static fields of Variables that other code shares.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.MultiProcessSettingManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class LoginUtils {

    /**
     * Only onLoginInfo and onLoginFinished act on the server's reply. A login that finishes
     * reports needFillInfo false.
     */
    public static void checkThirdLogin(final Context context, final String openId, final String thirdToken, final int loginType, final int fromVisitor, final LoginInterface listener) {
        ServiceProvider.loginThirdParty(new LoginStatusListener() {
            @Override
            public final void onLoginResponse(INetRequest request, JsonValue response) {
            }

            @Override
            public final void onLoginInfo(long infoCode, String message, String checkForDevRequestId) {
                // 10020: 该第三方账号尚未注册，转为创建账号
                if (infoCode == 10020L && message != null) {
                    // The message must also be non-null. A 10020 with a null message takes the
                    // toast branch and ends the login instead.
                    LoginUtils.loginThirdParty(context, openId, thirdToken, loginType, fromVisitor, listener);
                } else {
                    Methods.showToast(message, true);
                    listener.finishLogin();
                }
            }

            @Override
            public final void onLoginFinished() {
                listener.onLoginResult(false);
            }
        }, false, openId, loginType, thirdToken, context);
    }

    public static void updateThirdPartyState(Context context, final String openId, final String thirdToken, int loginType, LoginInterface listener) {
        // lastUpdateId is reset first, so user_state in the request is always 0. The other fields
        // read Variables as they stand at this moment, so callers must set user_name before
        // calling.
        Variables.lastUpdateId = 0L;
        JsonObject object = new JsonObject();
        object.put("account", Variables.userEmail);
        object.put("name", Variables.user_name);
        object.put("perfect_code", Variables.currentPageIndex);
        object.put("user_state", Variables.lastUpdateId);
        object.put("open_id", openId);
        object.put("login_type", loginType);
        object.put("third_token", thirdToken);
        // If the DAO cannot be found, the error is only printed, and the listener is still told
        // that info needs filling.
        try {
            ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).updateUserState(object, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        listener.onLoginResult(true);
    }

    public static void downloadHeadAndRegister(final Context context, final String user_name, final String gender, final String head_url, final String openId, final String thirdToken, final int loginType, final LoginInterface listener) {
        // These are saved to shared Variables before the load starts, so later steps see the
        // third-party name, gender and avatar URL even if the download fails.
        Variables.user_name = user_name;
        Variables.cachedTextB = gender;
        Variables.head_url = head_url;

        RenrenApplication.getApplicationHandler().post(new Runnable() {
            public void run() {
                RecyclingImageLoader.loadImage((RecyclingImageView) null, head_url, (LoadOptions) null, new BaseImageLoadingListener() {
                    public void onLoadingCancelled(String uri, RecyclingImageView view, LoadOptions options) {
                        super.onLoadingCancelled(uri, view, options);
                    }

                    // A failed load, or a drawable that is not a BitmapDrawable, is handled like
                    // onLoadingFailed.
                    public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean failed) {
                        super.onLoadingComplete(uri, view, options, drawable, failed);
                        if (failed || !(drawable instanceof BitmapDrawable)) {
                            listener.onLoginResult(true);
                            return;
                        }
                        byte[] headData = ImageUtil.bitmapToBytes(((BitmapDrawable) drawable).getBitmap());
                        LoginUtils.uploadHeadAndRegister(context, user_name, gender, headData, openId, thirdToken, loginType, listener);
                    }

                    public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason failedReason) {
                        super.onLoadingFailed(uri, view, options, failedReason);
                        listener.onLoginResult(true);
                    }
                });
            }
        });
    }

    /**
     * The profile fill and the avatar upload are sent one after the other without waiting. Only
     * the fill's response steers the flow, and the upload is sent with no response handler.
     */
    public static void uploadHeadAndRegister(final Context context, final String userName, final String gender, byte[] headData, final String openId, final String thirdToken, final int loginType, final LoginInterface listener) {
        ServiceProvider.fillUserInfo(new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue response) {
                // The response is cast directly, so a reply that is not an object throws. A null
                // reply is treated as a failure.
                JsonObject object = (JsonObject) response;
                // Any result other than 1 leaves the profile unfilled, so the listener is told
                // that info still needs filling.
                if (object == null || object.getNum("result") != 1) {
                    listener.onLoginResult(true);
                    return;
                }
                // Set before updateThirdPartyState so that the name field it sends is this
                // filtered name.
                Variables.user_name = userName;
                LoginUtils.updateThirdPartyState(context, openId, thirdToken, loginType, listener);
            }
        }, userName, gender, 0, 0, 0, 0, false, 1);

        ServiceProvider.uploadHead(headData, 0, "10551", "", (INetResponse) null, 1);
    }

    /**
     * Announces the login to this app's own receivers, stores needFillInfo and sets the new-user
     * flag in the multi-process preferences, then ends the login through the listener.
     */
    public static void onLoginSuccess(String openId, String thirdToken, int loginType, boolean needFillInfo, LoginInterface listener) {
        Intent data = new Intent();
        data.putExtra("openid", openId);
        data.putExtra("login_type", loginType);
        data.putExtra("third_token", thirdToken);
        data.setAction("com.meltavex.camera.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        data.setPackage(Methods.getApplication().getPackageName());
        Methods.getApplication().sendBroadcast(data);
        SettingManager.getInstance().setNeedFillInfo(needFillInfo);
        MultiProcessSettingManager.getInstance();
        MultiProcessSettingManager.getPrefs().edit().putBoolean(MultiProcessSettingManager.newUserFlagKey, true).commit();
        listener.finishLogin();
    }

    /**
     * nickname must be non-null, since trim is called on it.
     */
    public static String filterNickname(String nickname) {
        String user_name = "";
        if (TextUtils.isEmpty(nickname.trim())) {
            // A blank name gets the prefix plus a random double in the range 1000 to 10000. For
            // example, Math.random() returning 0.5 gives 0.5*9000+1000 = 5500.0, so the text ends
            // in 5500.0.
            user_name = new StringBuilder().append("新用户").append(Math.random() * 9000.0D + 1000.0D).toString();
        } else {
            //过滤特殊字符，最多保留32个字符
            user_name = nickname.replaceAll("['“\\\\\"”<>&/*@~～]", "");
            // Filtering happens before the length cap. For example, a<b>@c becomes abc, and a
            // 40-character result keeps its first 32 Java chars.
            if (user_name.length() > 32) {
                user_name = user_name.substring(0, 32);
            }
        }

        return user_name;
    }

    /**
     * Creates the account for a third-party identity. When creation finishes, the third-party
     * state is recorded and the listener hears needFillInfo true.
     */
    public static void loginThirdParty(final Context context, final String openId, final String thirdToken, final int loginType, int fromVisitor, final LoginInterface listener) {
        // A login type of -1 returns at once, and no listener callback is made.
        if(loginType == -1) {
            return;
        }

        LoginStatusListener myListener = new LoginStatusListener() {
            @Override
            public final void onLoginResponse(INetRequest request, JsonValue response) {
            }

            @Override
            public final void onLoginInfo(long infoCode, String message, String checkForDevRequestId) {
                Methods.showToast(message, true);
            }

            @Override
            public final void onLoginFinished() {
                updateThirdPartyState(context, openId, thirdToken, loginType, listener);
            }
        };

        String appId = "";
        // The login type picks the app id sent to the server: 1 uses the QQ id, 2 the WeChat id, 3
        // the Weibo key, and any other value an empty string.
        if (loginType == 1) {
            appId = ThirdConstant.qqAppId;
        } else if (loginType == 2) {
            appId = ThirdConstant.wechatAppId;
        } else if (loginType == 3) {
            appId = ThirdConstant.weiboAppKey;
        }

        ServiceProvider.createThirdPartyAccount(myListener, false, openId, loginType, thirdToken, fromVisitor, 1, appId, context);
    }
}
