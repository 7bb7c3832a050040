/*
 * Splash activity that shows a welcome ad, restores the stored default account and then hands off
 * to one of five destinations: login/registration, visitor feed, unregistered publisher,
 * notification page or desktop. onCreate reads the deep link and launch mode, starts the ad, runs
 * loadUserInfo to decide needLogin, then calls onAdReady. From there navigate runs at once when no
 * ad is on screen, or later from the skip button or the ad listener. navigate picks one TimerTask
 * from needLogin and launchMode and schedules it on the shared Timer, guarded by
 * navigationScheduled; the task runs on the timer thread and finishes this activity. finish is
 * overridden to defer the real finish by one second, which onStart cancels, and onDestroy cancels
 * the timer.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.data.WelcomeAD;
import com.meltavex.camera.android.data.WelcomeADListener;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.AutoClearImageDiskCache;
import com.meltavex.camera.android.live.service.LiveVideoInitService;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.loginfree.SyncRenRenAccountModel;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.news.NotifyNewsFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedContentWithoutLoginFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.emotion.common.EmotionAdvManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeScreen extends BaseActivity {
    /**
     * Set true in the static block; together with a SettingManager flag it gates the
     * EmotionAdvManager prefetch in onCreate.
     */
    private static boolean emotionAdEnabled;
    /**
     * Value 4 matches the launchMode case in navigate that schedules publishTask.
     */
    private static int MODE_PUBLISH;
    /**
     * Value 3 matches the launchMode case in navigate that schedules visitorTask.
     */
    private static int MODE_VISITOR;
    private static final String TAG = "WelcomeScreen";
    private static boolean isSplashShown;
    private static String registerPhoneKey;
    /**
     * True from construction; when false no ad is shown, adDuration stays -1 and the tasks skip
     * welcomeAd.update.
     */
    boolean adEnabled;
    private ImageView adImageView;
    /**
     * -1 until the ad is shown. A positive value means an ad is on screen: onAdReady waits for
     * skip or ad end, and tasks are scheduled with no delay. Zero or less means onAdReady
     * navigates at once and tasks wait 500 ms.
     */
    long adDuration;
    private WelcomeADListener adListener;
    TimerTask desktopTask;
    ImageView skipView;
    SharedPreferences preferences;
    /**
     * Set by onAdReady; until then navigate reposts itself every 500 ms instead of scheduling a
     * task.
     */
    private boolean readyToNavigate;
    private ImageView logoView;
    /**
     * Set true in onCreate and cleared by loadUserInfo for a usable stored default account;
     * selects the login-side tasks in navigate.
     */
    boolean needLogin;
    /**
     * Account name loaded in loadUserInfo; passed to the desktop as the name extra only when
     * non-null.
     */
    String name;
    TimerTask newAccountTask;
    private boolean pendingNavigation;
    private int pendingMode;
    private int pendingType;
    private ImageView bottomView;
    private boolean loginChecked;
    private LoginStatusListener loginStatusListener;
    SyncRenRenAccountModel syncAccountModel;
    /**
     * Timer that runs every navigation task on its one background thread; onDestroy cancels it and
     * sets it to null, which navigate checks.
     */
    Timer timer;
    /**
     * Set once a task is scheduled without error, so later navigate calls from skip, ad end or the
     * retry loop return early.
     */
    boolean navigationScheduled;
    WelcomeAD welcomeAd;
    /**
     * Result of cancelling newAccountTask in onPause; true only when that cancel stopped a pending
     * run.
     */
    private boolean taskCancelled;
    private long startTime;
    /**
     * 0 by default, 2 for an http social.example link, or any value from the action_launch_mode
     * extra. navigate handles 3 and 4 on the login side and 2 on the logged-in side; other values
     * take each side's default task.
     */
    private int launchMode;
    private ProgressDialog progressDialog;
    private Context mContext;
    private SettingManager settingManager;
    private TimerTask notifyTask;
    private TimerTask visitorTask;
    private TimerTask publishTask;
    /**
     * Set when the skip button is pressed; handed to the desktop as close_ad_flag.
     */
    boolean closeAdFlag;
    /**
     * Lets finish reach the real finish only on the second call, which finishRunnable makes.
     */
    boolean finishRequested;
    private Runnable finishRunnable;
    private INetResponseWrapper responseWrapper;
    private INetResponse netResponse;

    /**
     * Builds every navigation task up front. A TimerTask can be scheduled only once, so each task
     * can run at most once per activity.
     */
    public WelcomeScreen() {
        this.adEnabled = true;
        this.timer = new Timer();
        this.taskCancelled = false;
        this.adDuration = -1;
        this.readyToNavigate = false;
        this.navigationScheduled = false;
        this.launchMode = 0;
        new LoginStatusListener() {
            @Override
            public final void onLoginInfo(final long userId, final String userName, final String extra) {
                WelcomeScreen.this.needLogin = true;
                WelcomeScreen.this.onAdReady();
                if (WelcomeScreen.this.progressDialog != null) {
                    WelcomeScreen.this.progressDialog.dismiss();
                }
            }

            @Override
            public final void onLoginFinished() {
                WelcomeScreen.this.needLogin = false;
                WelcomeScreen.this.onAdReady();
                WelcomeScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeScreen.this.syncAccountModel.saveAccountAsync();
                    }
                });
                SettingManager.getInstance().setUserFlag33(true);
            }

            @Override
            public final void onLoginResponse(final INetRequest netRequest, final JsonValue jsonValue) {
                if (WelcomeScreen.this.progressDialog != null) {
                    WelcomeScreen.this.progressDialog.dismiss();
                }
            }
        };
        // Login-side default destination: refreshes the ad, keeps any deep link, then opens
        // WelcomeActivity.
        this.newAccountTask = new TimerTask() {
            @Override
            public void run() {
                Methods.logTrace(this, "-->dev.user", "welcomeActivity:taskForNewAccount进入欢迎界面，选择登录还是注册");
                if (WelcomeScreen.this.adEnabled) {
                    WelcomeScreen.this.welcomeAd.update();
                }
                // The intent's data string is saved under group_invite, replacing earlier
                // contents, so it is still available after login.
                if (WelcomeScreen.this.getIntent().getData() != null) {
                    final String dataString = WelcomeScreen.this.getIntent().getDataString();
                    final SharedPreferences.Editor edit = WelcomeScreen.this.getSharedPreferences("group_invite", 0).edit();
                    edit.clear().commit();
                    edit.putString("uri", dataString).commit();
                }
                // run executes on the Timer's background thread; the WelcomeActivity start is
                // posted to the UI thread.
                WelcomeScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeActivity.startWelcome(WelcomeScreen.this, new Intent(), true);
                    }
                });
            }
        };
        // Logged-in default destination: processes an appinvited link, refreshes the ad, opens
        // NewDesktopActivity and finishes this screen.
        this.desktopTask = new TimerTask() {
            @Override
            public void run() {
                SettingManager.getInstance().setUserFlag33(true);
                WelcomeScreen.this.handleGroupInvite();
                if (WelcomeScreen.this.adEnabled) {
                    WelcomeScreen.this.welcomeAd.update();
                }
                final Intent intent = new Intent(WelcomeScreen.this, NewDesktopActivity.class);
                intent.putExtra("close_ad_flag", WelcomeScreen.this.closeAdFlag);
                intent.putExtra("autoLogin", true);
                intent.putExtra("from_login", true);
                intent.putExtra("from", "from_welcome_screen");
                intent.putExtra("livevideo", WelcomeScreen.this.getIntent().getStringExtra("livevideo"));
                // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; with this activity's animation
                // turned off, the PICTURE_SHOW pending transition below sets how the desktop
                // appears.
                intent.setFlags(65536);
                if (WelcomeScreen.this.name != null) {
                    intent.putExtra("name", WelcomeScreen.this.name);
                }
                WelcomeScreen.this.setAnimationEnabled(false);
                WelcomeScreen.this.startActivity(intent);
                AnimationManager.setPendingTransition(WelcomeScreen.this, false, AnimationManager$ActivityAnimationType.PICTURE_SHOW);
                // Goes through the finish override, so the screen actually closes about one second
                // later.
                WelcomeScreen.this.finish();
            }
        };
        // Logged-in destination for launchMode 2: opens NotifyNewsFragment when any network is
        // connected, otherwise falls back to the desktop.
        this.notifyTask = new TimerTask() {
            @Override
            public void run() {
                if (Methods.isConnectedAnyNetwork()) {
                    Methods.logInfo("WelcomeScreen", "WelcomeScreen进入通知页");
                    final Intent intent = new Intent(WelcomeScreen.this, NotifyNewsFragment.class);
                    intent.putExtra("from_welcomScreeen", true);
                    WelcomeScreen.this.startActivity(intent);
                    WelcomeScreen.this.finish();
                } else {
                    try {
                        // The fallback schedules desktopTask from the timer thread on the same
                        // timer, using the same rule as navigate: 0 ms after a shown ad, else 500
                        // ms.
                        WelcomeScreen.this.timer.schedule(WelcomeScreen.this.desktopTask, (WelcomeScreen.this.adDuration > 0L) ? 0L : 500L);
                        WelcomeScreen.this.navigationScheduled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Login-side destination for launchMode 3: opens NewsfeedContentWithoutLoginFragment
        // without signing in, then finishes.
        this.visitorTask = new TimerTask() {
            @Override
            public void run() {
                Methods.logInfo("WelcomeScreen", "WelcomeScreen进入访客模式");
                WelcomeScreen.this.startFragmentWithParams(NewsfeedContentWithoutLoginFragment.class, null, null);
                WelcomeScreen.this.finish();
            }
        };
        // Login-side destination for launchMode 4: opens photo capture with gallery_filter_mode 2
        // and video hidden, then finishes.
        this.publishTask = new TimerTask() {
            @Override
            public void run() {
                Methods.logInfo("WelcomeScreen", "WelcomeScreen进入未注册发布器");
                final Bundle bundle = new Bundle();
                bundle.putInt("gallery_filter_mode", 2);
                bundle.putBoolean("show_video", false);
                WelcomeScreen.this.startPhotoCaptureWithIds(31, bundle, 0, 10015);
                WelcomeScreen.this.finish();
            }
        };
        this.closeAdFlag = false;
        this.finishRequested = false;
        // Posted by finish; sets the flag so that the repeated finish call passes through to the
        // real finish.
        this.finishRunnable = new Runnable() {
            @Override
            public void run() {
                WelcomeScreen.this.finishRequested = true;
                WelcomeScreen.this.finish();
            }
        };
        new INetResponseWrapper() {
            @Override
            public final void onFailure(final INetRequest netRequest, final JsonValue jsonValue) {
            }

            @Override
            public final void onSuccess(final INetRequest netRequest, final JsonObject jsonObject) {
                new StringBuilder("使用的注册流程 = ").append(jsonObject.toJsonString());
                if (jsonObject.containsKey("result")) {
                    LoginUtils.setLoginMode((int)jsonObject.getNum("result"));
                }
            }
        };
        new INetResponse() {
            @Override
            public void response(final INetRequest netRequest, final JsonValue jsonValue) {
                if (jsonValue == null || !(jsonValue instanceof JsonObject) || !Methods.noError(netRequest, (JsonObject)jsonValue, false)) {
                    return;
                }
                new StringBuilder("引导图数据 = ").append(jsonValue.toJsonString());
                SettingManager.getInstance().setHomeGuideList(jsonValue.toJsonString());
                SettingManager.getInstance().setLoginHomeGuideChartListLoadTime(System.currentTimeMillis());
            }
        };
    }

    /**
     * Loads stored accounts from AccountDAO into Variables.configJson and scans them in key order.
     * The first entry whose isdefault is "1" has its fields copied into Variables and
     * ServiceProvider, starts the TalkManager session and decides needLogin. Non-default entries
     * with last_login 1 that come before it set lastRequestTag. Without a default entry, needLogin
     * keeps the caller's value. Example: [A: isdefault 0, last_login 1; B: isdefault 1,
     * perfect_code 0, uid outside the special range] gives lastRequestTag = A's account, name
     * loaded and needLogin false.
     */
    private void loadUserInfo() {
        // Reset first so that no earlier value survives when no entry has last_login 1.
        Variables.lastRequestTag = "";
        try {
            Variables.configJson = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
        }
        catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // A DAO error or an empty store leaves needLogin as set in onCreate.
        if (Variables.configJson == null) {
            return;
        }
        final String[] keys = Variables.configJson.getKeys();
        if (keys == null) {
            return;
        }
        for (final String s : keys) {
            final JsonObject jsonObject = Variables.configJson.getJsonObject(s);
            if (jsonObject != null) {
                if ("1".equals(jsonObject.getString("isdefault"))) {
                    Variables.user_id = jsonObject.getNum("uid");
                    Variables.userHeadUrlCache = jsonObject.getString("vip_url");
                    Variables.vipIconUrl = jsonObject.getString("vip_icon_url");
                    Variables.userEmail = jsonObject.getString("account");
                    Variables.sessionId = jsonObject.getString("pwd");
                    Variables.accessToken = jsonObject.getString("ticket");
                    Variables.userAccount = jsonObject.getString("third_token");
                    Variables.userNickname = jsonObject.getString("open_id");
                    Variables.loginType = (int)jsonObject.getNum("login_type");
                    Variables.deviceModel = jsonObject.getString("web_ticket");
                    Variables.deviceBrand = jsonObject.getString("uniq_key");
                    Variables.user_name = jsonObject.getString("name");
                    ServiceProvider.sessionKey = jsonObject.getString("sessionkey");
                    ServiceProvider.signSecret = jsonObject.getString("srt_key");
                    Variables.head_url = jsonObject.getString("head_url");
                    Variables.currentPageIndex = (int)jsonObject.getNum("perfect_code");
                    Variables.lastUpdateId = jsonObject.getNum("user_state");
                    TalkManager.INSTANCE.startSession(RenrenApplication.getContext(), Variables.user_name, Variables.user_id, ServiceProvider.signSecret);
                    // A missing sessionkey becomes an empty string, so sessionKey is non-null
                    // after this point.
                    if (ServiceProvider.sessionKey == null) {
                        ServiceProvider.sessionKey = "";
                    }
                    // With perfect_code 1, needLogin becomes false and both the name lookup and
                    // the id-range check are skipped.
                    if (Variables.currentPageIndex == 1) {
                        this.needLogin = false;
                        return;
                    }
                    try {
                        this.name = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getName(this);
                    }
                    catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    // For other perfect_code values, an id outside Methods.isSpecialIdRange clears
                    // needLogin. An id inside it keeps needLogin true and stops the scan.
                    if (!Methods.isSpecialIdRange(Variables.user_id)) {
                        this.needLogin = false;
                        return;
                    }
                    Methods.logInfo("WelcomeScreen", "检测到page帐号>>登录页");
                    this.needLogin = true;
                    break;
                } else {
                    if ((int)jsonObject.getNum("last_login") != 1) {
                        continue;
                    }
                    Variables.lastRequestTag = jsonObject.getString("account");
                }
            }
        }
    }

    /**
     * Stores the intent's data string under h5_uri only for appweb links to host
     * 2015.social.example, replacing earlier contents. Any other link leaves that preference
     * untouched.
     */
    private void saveH5Uri() {
        if (this.getIntent().getData() == null) {
            return;
        }
        final String dataString = this.getIntent().getDataString();
        final Uri uri = Uri.parse(dataString);
        if (uri == null) {
            return;
        }
        uri.toString();
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (!"appweb".equals(scheme)) {
            return;
        }
        if (!"2015.social.example".equals(host)) {
            return;
        }
        final SharedPreferences.Editor edit = this.getSharedPreferences("h5_uri", 0).edit();
        edit.clear().commit();
        String substring = dataString;
        // Strip the app store redirect suffix before storing the link
        if (dataString.endsWith("://a.app.qq.com/")) {
            // 16 is the length of "://a.app.qq.com/", so only the text before that suffix is kept.
            substring = dataString.substring(0, dataString.length() - 16);
        }
        edit.putString("uri", substring).commit();
    }

    private void handleGroupInvite() {
        final Uri data = this.getIntent().getData();
        if (data == null) {
            return;
        }
        data.toString();
        final String scheme = data.getScheme();
        final String host = data.getHost();
        if (!"appinvited".equals(scheme)) {
            return;
        }
        if (!"joingroup".equals(host)) {
            return;
        }
        final long linkId;
        final long groupId;
        final long operatorId;
        final int type;
        try {
            linkId = Long.parseLong(data.getQueryParameter("linkId"));
            groupId = Long.parseLong(data.getQueryParameter("groupId"));
            operatorId = Long.parseLong(data.getQueryParameter("operatorId"));
            type = Integer.parseInt(data.getQueryParameter("type"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        final String phone = data.getQueryParameter("phone");
        ServiceProvider.sendGroupInviteByShortLink(new INetResponse() {
            @Override
            public void response(final INetRequest netRequest, final JsonValue jsonValue) {
                Methods.noError(netRequest, (JsonObject)jsonValue);
            }
        }, groupId, operatorId, type, linkId, phone);
    }

    /**
     * Marks the screen ready to leave. With no ad on screen (adDuration zero or less) it navigates
     * now. Otherwise it only shows the skip button and leaves navigation to the skip click or the
     * ad's onShowFinished.
     */
    final void onAdReady() {
        this.readyToNavigate = true;
        if (this.adDuration <= 0L) {
            this.navigate();
        } else {
            this.skipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an ad listener that posts navigate to the UI thread when the ad finishes; a cancelled
     * show triggers nothing.
     */
    private void initAdListener() {
        this.adListener = new WelcomeADListener() {
            @Override
            public final void onShowCancelled() {
            }

            @Override
            public final void onShowFinished() {
                WelcomeScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeScreen.this.navigate();
                    }
                });
            }
        };
    }

    /**
     * Sets Variables.isVipFlagA to whether any activity can handle the RECOGNIZE_SPEECH intent.
     */
    private void checkSpeechRecognition() {
        if (this.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0) {
            Variables.isVipFlagA = true;
            return;
        }
        Variables.isVipFlagA = false;
    }

    /**
     * Single way out of the screen, called from onAdReady, the skip button, the ad listener and
     * its own retry. It returns early once a task is scheduled or the activity is finishing or
     * destroyed. Otherwise it schedules at most one task chosen by needLogin and launchMode, with
     * 0 ms after a shown ad and 500 ms otherwise. Example: needLogin true, launchMode 3,
     * adDuration -1 schedules visitorTask in 500 ms.
     */
    final void navigate() {
        boolean notScheduled = true;
        if (this.navigationScheduled) {
            notScheduled = false;
        }
        boolean alive = notScheduled;
        if (this.isFinishing()) {
            alive = false;
        }
        boolean canNavigate = alive;
        if (alive) {
            canNavigate = alive;
            // Activity.isDestroyed exists from API 17, so older devices check only isFinishing.
            if (Methods.isSdkAtLeast(17)) {
                canNavigate = alive && !this.isDestroyed();
            }
        }
        if (!canNavigate) {
            return;
        }
        if (!this.readyToNavigate) {
            // Not ready yet: retries in 500 ms on the ad view's handler until onAdReady sets the
            // flag.
            this.adImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WelcomeScreen.this.navigate();
                }
            }, 500L);
            return;
        }
        // Null only after onDestroy; nothing is scheduled then.
        if (this.timer == null) {
            return;
        }
        if (this.needLogin) {
            // When onPause stopped a pending newAccountTask, nothing is scheduled; the flag is
            // reset below instead.
            if (!this.taskCancelled) {
                switch (this.launchMode) {
                    case 3: {
                        try {
                            final Timer timer = this.timer;
                            final TimerTask visitorTask = this.visitorTask;
                            long delay;
                            if (this.adDuration > 0L) {
                                delay = 0L;
                            }
                            else {
                                delay = 500L;
                            }
                            // Timer.schedule throws IllegalStateException if the task was already
                            // scheduled or cancelled, or the timer was cancelled. The catch logs
                            // it and navigationScheduled stays false.
                            timer.schedule(visitorTask, delay);
                            this.navigationScheduled = true;
                            return;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    case 4: {
                        try {
                            final Timer timer = this.timer;
                            final TimerTask publishTask = this.publishTask;
                            long delay;
                            if (this.adDuration > 0L) {
                                delay = 0L;
                            }
                            else {
                                delay = 500L;
                            }
                            timer.schedule(publishTask, delay);
                            this.navigationScheduled = true;
                            return;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    default: {
                        try {
                            final Timer timer = this.timer;
                            final TimerTask newAccountTask = this.newAccountTask;
                            long delay;
                            if (this.adDuration > 0L) {
                                delay = 0L;
                            }
                            else {
                                delay = 500L;
                            }
                            timer.schedule(newAccountTask, delay);
                            this.navigationScheduled = true;
                            return;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
            // Consumes the cancellation flag; this call schedules nothing.
            this.taskCancelled = false;
            return;
        }
        // Logged-in side: launchMode 2 goes to the notification page, any other value to the
        // desktop.
        switch (this.launchMode) {
            case 2: {
                try {
                    final Timer timer = this.timer;
                    final TimerTask notifyTask = this.notifyTask;
                    long delay;
                    if (this.adDuration > 0L) {
                        delay = 0L;
                    }
                    else {
                        delay = 500L;
                    }
                    timer.schedule(notifyTask, delay);
                    this.navigationScheduled = true;
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                try {
                    final Timer timer = this.timer;
                    final TimerTask desktopTask = this.desktopTask;
                    long delay;
                    if (this.adDuration > 0L) {
                        delay = 0L;
                    }
                    else {
                        delay = 500L;
                    }
                    timer.schedule(desktopTask, delay);
                    this.navigationScheduled = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports device activation once per app version and skips when the stored
     * welcome_screeen_activity_version equals AppConfig.getVersion. The version is saved only when
     * the reply has result 1, so a failed or rejected report repeats on the next launch. When
     * TelephonyManager returns an empty device id, the Wi-Fi MAC address is used.
     */
    private void reportWelcomeVersion() {
        final String version = AppConfig.getVersion();
        final String string = this.preferences.getString("welcome_screeen_activity_version", null);
        if (!TextUtils.isEmpty(string) && string.equals(version)) {
            return;
        }
        final TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService("phone");
        final INetResponse netResponse = new INetResponse() {
            @Override
            public void response(final INetRequest netRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject && (int)((JsonObject)jsonValue).getNum("result") == 1) {
                    final SharedPreferences.Editor edit = WelcomeScreen.this.preferences.edit();
                    edit.putString("welcome_screeen_activity_version", version);
                    edit.commit();
                }
            }
        };
        String deviceId;
        if (TextUtils.isEmpty(deviceId = telephonyManager.getDeviceId())) {
            deviceId = Variables.getWifiMacAddress();
        }
        ServiceProvider.activeClient(deviceId, 1, netResponse);
    }

    /**
     * Inflates the layout with logo, bottom and skip images hidden, and wires the skip button to
     * hide itself, call navigate and set closeAdFlag.
     */
    private void initView() {
        this.setContentView(R.layout.welcome_screen);
        this.adImageView = (ImageView)this.findViewById(R.id.iv_ad_image);
        (this.logoView = (ImageView)this.findViewById(R.id.iv_logo)).setVisibility(View.GONE);
        (this.bottomView = (ImageView)this.findViewById(R.id.iv_bottom)).setVisibility(View.GONE);
        (this.skipView = (ImageView)this.findViewById(R.id.iv_skip)).setVisibility(View.GONE);
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                WelcomeScreen.this.skipView.setVisibility(View.GONE);
                WelcomeScreen.this.navigate();
                WelcomeScreen.this.closeAdFlag = true;
            }
        });
    }

    @Override
    public final boolean needsLikeSync() {
        return false;
    }

    /**
     * Two-step finish. The first call only posts finishRunnable one second later; that runnable
     * sets finishRequested and calls finish again, which then runs finishWithoutHooks(false).
     * onStart removes the pending runnable and clears the flag, so a screen that returns within
     * that second stays open.
     */
    @Override
    public void finish() {
        if (!this.finishRequested) {
            this.mainHandler.postDelayed(this.finishRunnable, 1000L);
            return;
        }
        super.finishWithoutHooks(false);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Runs before super.onCreate and reads only the intent, so the appweb link is stored
        // before any task can run.
        this.saveH5Uri();
        Variables.finishActivitiesExcept(this);
        super.onCreate(bundle);
        this.setAnimationEnabled(false);
        this.readyToNavigate = false;
        final Intent intent = this.getIntent();
        intent.getStringExtra("extaction");
        // An http link to social.example selects launchMode 2. The action_launch_mode extra read
        // below overrides it: such a link with extra 3 ends as launchMode 3.
        if (intent.getData() != null && "social.example".equals(intent.getData().getHost()) && "http".equals(intent.getData().getScheme())) {
            this.launchMode = 2;
            OpLog.create("Za").setAction("m").commit();
            Methods.logInfo("WelcomeScreen", "social.example跳转通知页");
        }
        if (intent.getData() != null && "2015.social.example".equals(intent.getData().getHost()) && "http".equals(intent.getData().getScheme())) {
            OpLog.create("Za").setAction("m").commit();
        }
        if (intent != null) {
            final int intExtra = intent.getIntExtra("action_launch_mode", -1);
            final StringBuilder sb = new StringBuilder("launchMode = ");
            sb.append(intExtra);
            Methods.log(sb.toString());
            if (intExtra != -1) {
                this.launchMode = intExtra;
                final StringBuilder sb2 = new StringBuilder("extactionswitch = ");
                sb2.append(this.launchMode);
                Methods.log(sb2.toString());
            }
        }
        this.welcomeAd = new WelcomeAD();
        this.setContentView(R.layout.welcome_screen);
        this.adImageView = (ImageView)this.findViewById(R.id.iv_ad_image);
        (this.logoView = (ImageView)this.findViewById(R.id.iv_logo)).setVisibility(View.GONE);
        (this.bottomView = (ImageView)this.findViewById(R.id.iv_bottom)).setVisibility(View.GONE);
        (this.skipView = (ImageView)this.findViewById(R.id.iv_skip)).setVisibility(View.GONE);
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                WelcomeScreen.this.skipView.setVisibility(View.GONE);
                WelcomeScreen.this.navigate();
                WelcomeScreen.this.closeAdFlag = true;
            }
        });
        // Posts navigate to the UI thread when the ad ends. onShowCancelled does nothing, so after
        // a cancelled show, navigation depends on the skip button.
        this.adListener = new WelcomeADListener() {
            @Override
            public final void onShowCancelled() {
            }

            @Override
            public final void onShowFinished() {
                WelcomeScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeScreen.this.navigate();
                    }
                });
            }
        };
        // show's return value becomes adDuration; with the ad disabled it stays -1, which
        // onAdReady treats as no ad.
        if (this.adEnabled) {
            this.adDuration = this.welcomeAd.show(this, this.adImageView, this.adListener);
        }
        if (0L <= this.adDuration) {
            this.logoView.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
        }
        // Prefetches emotion ads only when both the static switch and the SettingManager flag are
        // on.
        if (WelcomeScreen.emotionAdEnabled && SettingManager.getInstance().isUserFlag2Set()) {
            EmotionAdvManager.getEmotionAD();
        }
        // Default to the login side; loadUserInfo clears this for a usable stored account.
        this.needLogin = true;
        SettingManager.getInstance();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // setPackage makes the service intent explicit, which startService requires from Android
        // 5.0 on.
        this.startService(new Intent("com.meltavex.camera.android.PullUnloginNewsService").setPackage(getPackageName()));
        final String version = AppConfig.getVersion();
        final String string = this.preferences.getString("welcome_screeen_activity_version", null);
        // Same once-per-version activation report as reportWelcomeVersion, saved only on result 1.
        if (TextUtils.isEmpty(string) || !string.equals(version)) {
            final TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService("phone");
            final INetResponse netResponse = new INetResponse() {
                @Override
                public void response(final INetRequest netRequest, final JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject && (int)((JsonObject)jsonValue).getNum("result") == 1) {
                        final SharedPreferences.Editor edit = WelcomeScreen.this.preferences.edit();
                        edit.putString("welcome_screeen_activity_version", version);
                        edit.commit();
                    }
                }
            };
            String deviceId;
            if (TextUtils.isEmpty(deviceId = telephonyManager.getDeviceId())) {
                deviceId = Variables.getWifiMacAddress();
            }
            ServiceProvider.activeClient(deviceId, 1, netResponse);
        }
        // Same speech-recognition check as checkSpeechRecognition.
        if (this.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0) {
            Variables.isVipFlagA = true;
        }
        else {
            Variables.isVipFlagA = false;
        }
        this.getApplicationContext();
        // Must run before onAdReady, because navigate reads the needLogin value that loadUserInfo
        // decides.
        this.loadUserInfo();
        this.onAdReady();
        LiveVideoInitService.startLiveService(this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any task not yet run; the null makes later navigate calls return before
        // scheduling.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and is consumed, so back does not leave the splash; other
        // keys return false without reaching super.
        return keyCode == 4;
    }

    @Override
    protected void onPause() {
        if (this.newAccountTask != null) {
            // TimerTask.cancel returns true only if it stopped a pending run; navigate later
            // checks this result.
            this.taskCancelled = this.newAccountTask.cancel();
        }
        // Leaving the foreground starts the delayed finish, which onStart cancels if the screen
        // returns within a second.
        this.finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoClearImageDiskCache.getInstance().startCountCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drops a finish posted by an earlier onPause and re-arms the two-step finish.
        this.mainHandler.removeCallbacks(this.finishRunnable);
        this.finishRequested = false;
        Methods.isConnectedAnyNetwork();
    }

    static {
        // These MODE values mirror the launchMode cases that navigate switches on.
        WelcomeScreen.MODE_PUBLISH = 4;
        WelcomeScreen.MODE_VISITOR = 3;
        WelcomeScreen.registerPhoneKey = "register_phone";
        WelcomeScreen.isSplashShown = false;
        WelcomeScreen.emotionAdEnabled = true;
    }
}
