/*
 * Finishes a login by saving the current user as the account manager's default account on a
 * background thread, then routing the UI on the main thread. onPostExecute broadcasts the account
 * change and picks one route: a follow-up login, the desktop screen, or relaunching the activity
 * named by the login intent's "from" extra. It then notifies the callback held by the outer
 * LoginUtils and may open AuthActivity. The task shares loginCallback, handler and
 * autoLoginAllowed with the outer LoginUtils, which must already hold them when onPostExecute
 * runs.
 */
package com.meltavex.camera.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.renren_account_manager.activity.AuthActivity;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager$AccountInfo;

public class LoginUtils$SetRenrenAccountManagerrTask extends
        AsyncTask<Void, Void, Void> {

    private String TAG = this.getClass().getSimpleName();
    private RenrenAccountManager accountManager;
    private boolean isThirdLogin;

    private boolean showDesktop;
    private Intent intent;

    private BaseActivity baseActivity;
    private Activity activity;
    private Intent loginIntent;
    private String shareText;
    private LoginUtils outer;

    private LoginUtils$SetRenrenAccountManagerrTask(LoginUtils outer, boolean isThirdLogin, Intent intent) {
        this.outer = outer;
        this.isThirdLogin = isThirdLogin;
        if (intent == null) {
            new Intent();
        }
    }

    /**
     * Reads everything from the activity's current intent, so the activity must have a non-null
     * intent. showDesktopAfterLogin defaults to true when the extra is absent, and shareText comes
     * from EXTRA_TEXT.
     */
    public LoginUtils$SetRenrenAccountManagerrTask(LoginUtils outer, boolean isThirdLogin, BaseActivity baseActi,
            Activity activity) {
        this.outer = outer;
        this.isThirdLogin = isThirdLogin;
        this.baseActivity = baseActi;
        this.activity = activity;
        this.loginIntent = activity.getIntent();
        accountManager = new RenrenAccountManager(activity, loginIntent);
        showDesktop = loginIntent.getBooleanExtra(
                "showDesktopAfterLogin", true);
        shareText = this.loginIntent.getStringExtra(Intent.EXTRA_TEXT);
        new StringBuilder("SetRenrenAccountManagerrTask showDesktopAfterLogin =").append(showDesktop);
    }

    /**
     * Replaces the callback stored on the outer LoginUtils, which is the one onPostExecute
     * notifies.
     */
    private void setCallback(LoginUtils$ILoginWithPhoneCallback callback) {
        outer.loginCallback = callback;
    }

    /**
     * Stays false until finishRunnable has run, so finish() acts in two phases.
     */
    boolean finishRequested = false;
    @Override
    protected Void doInBackground(Void... arg0) {
        // Runs off the main thread; it stores the global Variables.userEmail and
        // Variables.sessionId as the default account.
        accountManager.setDefaultAccount2(new RenrenAccountManager$AccountInfo(
                Variables.userEmail, Variables.sessionId));
        return null;
    }

    /**
     * The first call only schedules finishRunnable on the outer handler. If that call is at time
     * t, then at t+1000 ms the runnable sets finishRequested and calls finish() again, which
     * finishes baseActivity without hooks when it is non-null.
     */
    public final void finish() {
        if (!finishRequested) {
            outer.handler.postDelayed(finishRunnable, 1000);
        } else if (baseActivity != null) {
            baseActivity.finishWithoutHooks(false);
        }
    }

    private Runnable finishRunnable = new Runnable() {

        @Override
        public void run() {
            finishRequested = true;
            finish();
        }
    };

    @Override
    protected void onPostExecute(Void result) {
        // Cleared on the follow-up paths, so the final block does not finish baseActivity while
        // loginWithFollowUp takes over.
        boolean doHooksAfterLogin = true;
        Methods.logInfo(TAG, ">>onPostExecute()");
        if (LoginStatusHelper.hasLoginWithVerifyCode()) {
            LoginStatusHelper.clearLoginFlag();
        }
        // Zero means unset, so the start time is recorded only on the first login.
        if (Variables.startTime == 0) {
            Variables.startTime = System.currentTimeMillis();
        }

        // Tells observers that the account changed, passing the user email as "name".
        Intent intent = new Intent();
        intent.setAction(activity.getResources().getString(R.string.account_observer_account_changed));
        intent.putExtra("name", Variables.userEmail);
        activity.sendBroadcast(intent);

        if (showDesktop) {
            // The follow-up login happens only for third-party logins with the follow-up setting
            // enabled; otherwise the app goes straight to the desktop.
            if (isThirdLogin && SettingManager.getInstance().isThirdLoginFollowUpEnabled()) {
                LoginUtils.loginWithFollowUp(activity, baseActivity, isThirdLogin, showDesktop, loginIntent, shareText);
                doHooksAfterLogin = false;
            } else {
                if (activity instanceof VisitorsHomePage) {
                    ((VisitorsHomePage) activity).setVisitorMode(false);
                }
                activity.sendBroadcast(new Intent(WelcomeActivity.FINISH_WELCOME_ACTION));
                Intent desktopIntent = new Intent(activity,
                        NewDesktopActivity.class);
                desktopIntent.putExtra("autoLogin", false);
                Methods.logInfo(TAG, "startActivity");
                activity.startActivity(desktopIntent);
                finish();
            }
        } else {
            // Without the desktop, the follow-up path also requires the outer autoLoginAllowed
            // flag.
            if (isThirdLogin && SettingManager.getInstance().isThirdLoginFollowUpEnabled() && outer.autoLoginAllowed) {
                LoginUtils.loginWithFollowUp(activity, baseActivity, isThirdLogin, showDesktop, loginIntent, shareText);
                doHooksAfterLogin = false;
            } else {
                activity.sendBroadcast(new Intent(WelcomeActivity.FINISH_WELCOME_ACTION));
                if (loginIntent != null) {
                    Bundle mBundle = loginIntent.getExtras();
                    // "from" holds a class name; the matching activity is relaunched with the
                    // login results.
                    String from = loginIntent.getStringExtra("from");
                    if (from != null) {
                        Intent tmp = new Intent();
                        tmp.setClassName(activity, from);
                        Bundle args = mBundle.getBundle("args");
                        // A publisher that sends with sendType TO_RENREN is reopened with action
                        // third_app_share_to_news_feed and all original extras.
                        if (mBundle != null
                                && from.equals("com.meltavex.camera.android.publisher.InputPublisherActivity")
                                && (args != null)
                                && "TO_RENREN".equals(args.getString("sendType"))) {
                            tmp.setAction("third_app_share_to_news_feed");
                            tmp.putExtras(mBundle);
                            activity.startActivity(tmp);
                        } else {
                            // For any other sender, an ACTION_SEND carrying shareText and the
                            // login intent's extras is started, unless the current intent asks for
                            // getSessionKey.
                            if ((activity.getIntent() == null)
                                    || !activity.getIntent().getBooleanExtra(
                                            "getSessionKey", false)) {
                                tmp.setAction(Intent.ACTION_SEND);
                                tmp.putExtra(
                                        "android.intent.extra.TEXT",
                                        shareText);
                                tmp.putExtras(loginIntent);
                                activity.startActivity(tmp);
                            }
                        }
                    }
                }
            }
        }
        // Both notifications fire on every route, prepared before success, whenever a callback is
        // set.
        if (outer.loginCallback != null) {
            outer.loginCallback.onLoginPrepared();
        }
        if (outer.loginCallback != null) {
            outer.loginCallback.onLoginSuccess();
        }
        Methods.logInfo(TAG, "dialog.dismiss");
        // The pending share count drops once for each task that finishes with an intent present.
        Intent acii = activity.getIntent();
        if (acii != null) {
            acii.putExtra("messageType", false);
            ThirdAppShare.pendingCount--;
        }
        // For account selection, the client and scope extras and the authenticator response are
        // forwarded unchanged to AuthActivity.
        if (acii.getBooleanExtra("isChooseUser", false)) {
            Intent i = new Intent(activity, AuthActivity.class);
            i.putExtra("isChooseUser", true);
            i.putExtra("key_api_version",
                    acii.getStringExtra("key_api_version"));
            i.putExtra("key_client_id",
                    acii.getStringExtra("key_client_id"));
            i.putExtra("key_client_info",
                    acii.getStringExtra("key_client_info"));
            i.putExtra("key_scope", acii.getStringExtra("key_scope"));
            i.putExtra("key_token_type",
                    acii.getStringExtra("key_token_type"));
            i.putExtra("accountAuthenticatorResponse",
                    (Parcelable) acii.getParcelableExtra("accountAuthenticatorResponse"));
            activity.startActivity(i);
        }
        // Passing zero to overridePendingTransition turns off the transition animation. On the
        // desktop route this finishes baseActivity at once, apart from the delayed finish()
        // already scheduled there.
        if (baseActivity != null && doHooksAfterLogin) {
            activity.overridePendingTransition(0, 0);
            baseActivity.finishWithoutHooks(false);
        }
        Methods.logTrace(this, "rren", "finish");
    }

}
