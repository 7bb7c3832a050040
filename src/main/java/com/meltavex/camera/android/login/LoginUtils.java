/*
 * Runs an account login and what follows it. loginWithAccount checks the global credentials and
 * encodes the second one with RSA or MD5. It then sends the login request with loginListener as
 * the result sink. On finish, the listener starts an account-manager task, marks the user logged
 * in, replays a stored group invite link and registers push. On onLoginInfo it resets the shared
 * RSA state and reports failure to the callback. The static loginWithFollowUp fetches server flags
 * and then picks the next screen.
 */
package com.meltavex.camera.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.ThirdPushManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class LoginUtils {
    String TAG = this.getClass().getSimpleName();
    /**
     * Random key from RSA.getRandomKey; it is sent with the request only when the RSA path was
     * taken, and it is cleared again in onLoginInfo.
     */
    String rsaKey = null;
    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs this object,
     * and posted work runs there.
     */
    Handler handler = new Handler();
    boolean isThirdLogin;
    private Intent intent;
    BaseActivity baseActivity;
    Activity activity;
    LoginUtils$ILoginWithPhoneCallback loginCallback;
    boolean autoLoginAllowed = true;

    /**
     * Stores the collaborators that loginListener later reads: the activity for preferences and
     * the task, the callback for results, and the third-party flag for the task.
     */
    public LoginUtils(Activity mActi, LoginUtils$ILoginWithPhoneCallback callback,
            boolean thirdPartyLogin, BaseActivity baseActi, boolean autoLogin) {
        this.isThirdLogin = thirdPartyLogin;
        this.baseActivity = baseActi;
        this.activity = mActi;
        this.loginCallback = callback;
        this.autoLoginAllowed = autoLogin;
    }

    public LoginUtils() {
    }

    /**
     * Receives the outcome of loginWithVerifyCode in loginWithAccount; its callbacks use the
     * fields set by the five-argument constructor.
     */
    final LoginStatusListener loginListener = new LoginStatusListener() {

        @Override
        public void onLoginInfo(long uid, String session_key,
                String ticket) {
            // All RSA static state is wiped and re-initialised, so the next loginWithAccount call
            // fetches a fresh key and starts from flag 0.
            RSA.modulus = null;
            RSA.publicExponent = null;
            RSA.randomKey = null;
            rsaKey = null;
            RSA.flag = 0;
            RSA.init();
            if (loginCallback != null) {
                loginCallback.onLoginFailed(uid, session_key, ticket);
            }
        }
        
        @Override
        public final void onLoginFinished() {
            Methods.logInfo(TAG, ">>onLoginSuccess()");
            // Posted to the handler rather than run inline, so the task is created and executed on
            // the handler's thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    new LoginUtils$SetRenrenAccountManagerrTask(LoginUtils.this, isThirdLogin, baseActivity, activity)
                            .execute();
                }
            });
            SettingManager.getInstance().setLoggedIn(true);
            // The "group_invite" file may hold a pending invite URI under the key "uri".
            SharedPreferences sp = activity.getSharedPreferences("group_invite", Context.MODE_PRIVATE);
            if (sp.contains("uri")) {
                String path = sp.getString("uri", null);
                Uri uri = Uri.parse(path);
                if (uri != null) {
                    uri.toString();
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    long linkId, groupId, operatorId;
                    int type;
                    String phone;
                    if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                        try {
                            // A missing or non-numeric parameter makes parseLong/parseInt throw
                            // NumberFormatException, so the invite is skipped and only the stack
                            // trace is printed.
                            linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                            groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                            operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                            type = Integer.parseInt(uri.getQueryParameter("type"));
                            phone = uri.getQueryParameter("phone");
                            ServiceProvider.sendGroupInviteByShortLink(
                                    new INetResponse() {

                                        @Override
                                        public void response(INetRequest request, JsonValue response) {
                                            Methods.noError(request, (JsonObject) response);
                                        }

                                    }, groupId, operatorId, type, linkId, phone);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Clears the whole file whether or not the link matched or parsed, so a stored invite
            // is tried at most once.
            sp.edit().clear().commit();

            ThirdPushManager.getInstance().register();
        }

        // Hands the raw request and response straight to the callback's onRequestFailed.
        @Override
        public final void onLoginResponse(INetRequest request, JsonValue response) {
            loginCallback.onRequestFailed(request, response);
        }

    };

    /**
     * Empties the global email and session id so no earlier credential is reused, then opens
     * WXEntryActivity marked as a third-party login of the given type.
     */
    public static void startThirdPartyLogin(int loginType) {
        Variables.userEmail = "";
        Variables.sessionId = "";
        Intent intent = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", loginType);
        VarComponent.getFallbackActivity().startActivity(intent);
    }

    /**
     * Fetches the client tab list, applies any feature flags it carries, then navigates; the
     * navigation and the closing steps run even if the request failed or returned no list.
     */
    static void loginWithFollowUp(
            final Activity activity,
            final Activity finishActivity,
            final boolean thirdLogin, final boolean showDesktop,
            final Intent loginIntent, final String shareText) {

        ServiceProvider.getClientTabList(false, new INetResponse() {

            @Override
            public final void response(INetRequest net, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (Methods.noError(net, object)) {
                        if (object.containsKey("kv_list")) {
                            JsonArray jsonArray = object.getJsonArray("kv_list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                                    // Key "greenhand_task" with value "b" turns on both the task
                                    // and the guide in settings and in the globals, and resets
                                    // activityCounter to 1.
                                    if (jsonObject.containsKey("key") &&
                                            jsonObject.getString("key") != null
                                            &&
                                            jsonObject.getString("key")
                                                    .equals("greenhand_task")
                                            &&
                                            jsonObject.containsKey("value") &&
                                            jsonObject.getString("value") != null
                                            && jsonObject.getString("value").equals("b")) {

                                        SettingManager.getInstance().setGreenhandTaskEnabled(true);
                                        SettingManager.getInstance().setGreenhandGuideEnabled(true);
                                        Variables.isGreenhandTaskEnabled = true;
                                        Variables.isGreenhandGuideEnabled = true;
                                        Variables.activityCounter = 1;
                                    }
                                    // Key "popular_people" with value "a" enables popular people;
                                    // other keys or values change nothing, and no flag is set to
                                    // false here.
                                    if (jsonObject.containsKey("key") && jsonObject.getString("key") != null
                                            && jsonObject.getString("key").equals("popular_people") &&
                                            jsonObject.containsKey("value") && jsonObject.getString("value") != null
                                            && jsonObject.getString("value").equals("a")) {
                                        SettingManager.getInstance().setPopularPeopleEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }

                // Order of precedence: the hot-people page first, then the desktop when
                // showDesktop is set, otherwise a return to the activity named in loginIntent.
                if (SettingManager.getInstance().hasLivePopularPeople()) {
                    RegisterAddHotPeopleNew.start(activity, 1, thirdLogin, showDesktop);
                } else {
                    if (showDesktop) {
                        // Leaves visitor mode before the desktop opens.
                        if (activity instanceof VisitorsHomePage) {
                            ((VisitorsHomePage) activity).setVisitorMode(false);
                        }
                        Intent intent = new Intent(activity, NewDesktopActivity.class);
                        intent.putExtra("autoLogin", false);
                        activity.startActivity(intent);
                    } else {
                        if (loginIntent != null) {
                            Bundle mBundle = loginIntent.getExtras();
                            String from = loginIntent.getStringExtra("from");
                            // Without a "from" extra in loginIntent, no further activity is
                            // started.
                            if (from != null) {
                                Intent intent = new Intent();
                                intent.setClassName(activity, from);
                                Bundle args = mBundle.getBundle("args");
                                // A publisher share with sendType "TO_RENREN" is reopened with the
                                // news-feed share action and all original extras.
                                if (mBundle != null
                                        && from.equals("com.meltavex.camera.android.publisher.InputPublisherActivity")
                                        && (args != null)
                                        && "TO_RENREN".equals(args.getString("sendType"))) {
                                    intent.setAction("third_app_share_to_news_feed");
                                    intent.putExtras(mBundle);
                                    activity.startActivity(intent);
                                } else {
                                    // Any other source gets an ACTION_SEND carrying shareText plus
                                    // loginIntent's extras, unless the current activity's intent
                                    // has "getSessionKey" set to true.
                                    if ((activity.getIntent() == null)
                                            || !activity.getIntent().getBooleanExtra("getSessionKey", false)) {
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.putExtra("android.intent.extra.TEXT", shareText);
                                        intent.putExtras(loginIntent);
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every branch ends by broadcasting the welcome-screen finish action;
                // finishActivity, when given, is closed with no transition animation.
                activity.sendBroadcast(new Intent(WelcomeActivity.FINISH_WELCOME_ACTION));
                if (finishActivity != null) {
                    activity.overridePendingTransition(0, 0);
                    finishActivity.finish();
                }
            }
        });
    }

    /**
     * Reads both credentials from the Variables globals, not from parameters. The checks run in
     * order: empty email, empty session id, Chinese characters in the email, then Chinese
     * characters in the session id. The first check that fails shows its message and returns. The
     * captcha argument is not passed to the request.
     */
    public void loginWithAccount(Context context, final String captcha) {
        if (Variables.userEmail == null || Variables.userEmail.length() == 0) {
            Toast.makeText(context,
                    RenrenApplication.getContext().getResources().getString(R.string.login_with_phone_activity_8), Toast.LENGTH_LONG).show();
            return;
        } else if (Variables.sessionId == null || Variables.sessionId.length() == 0) {
            Toast.makeText(context,
                    RenrenApplication.getContext().getResources().getString(R.string.login_with_phone_activity_9), Toast.LENGTH_LONG).show();
            return;
        } else if (Methods.containsChinese(Variables.userEmail)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.login_with_phone_activity_11), false);
            return;
        } else if (Methods.containsChinese(Variables.sessionId)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.login_with_phone_activity_10), false);
            return;
        }
        // With a key, the value is RSA-encrypted and flag becomes 1; without one, it is MD5-hashed
        // and flag becomes 2. If encrypt throws, the trace is printed and both the value and the
        // flag are left as they were.
        rsaKey = RSA.getRandomKey();
        if (rsaKey != null) {
            try {
                // Replaces the global value in place, so the raw value must be stored again before
                // a later call.
                Variables.sessionId = RSA.encrypt(Variables.sessionId);
                RSA.flag = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Variables.sessionId = Md5.toMD5(Variables.sessionId);
            RSA.flag = 2;
        }
        // Checked again because the encoding step may have replaced the value.
        if (Variables.userEmail != null
                && Variables.userEmail.length() > 0
                && Variables.sessionId != null
                && Variables.sessionId.length() > 0) {
            if (this.loginCallback != null) {
                loginCallback.onLoginStart();
            }
            // The key is only sent when flag is 1; on the MD5 path, flag 2, null is sent instead.
            rsaKey = RSA.flag == 1 ? rsaKey : null;
            // The result arrives at loginListener: onLoginFinished on success, otherwise
            // onLoginInfo or onLoginResponse.
            ServiceProvider.loginWithVerifyCode(Variables.userEmail, Variables.sessionId, 1,
                    null, rsaKey,
                    context, loginListener);
        }
    }


}
