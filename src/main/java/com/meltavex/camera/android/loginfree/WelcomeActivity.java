/*
 * Runs the sign-in screen shown before login. It has an endlessly looping banner of guide pages,
 * entry points for phone, password, third-party and visitor access, and a sliding account/password
 * panel that can add a captcha step. onCreate builds the views, registers the finish and cancel
 * receivers and calls initData. initData fills the account field from stored accounts or intent
 * extras and asks the server for banner data, falling back to three built-in pages. The password
 * path runs through ServiceProvider.loginWithVerifyCode, whose loginStatusListener callbacks drive
 * the progress dialog, captcha refresh, error dialog and handleLoginSuccess. onDestroy reports
 * results back to callers and can end the process when no task of this app is left on top.
 */
package com.meltavex.camera.android.loginfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.debugtools.DebugManagerActivity;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.live.service.LiveVideoInitService;
import com.meltavex.camera.android.login.VisitorsHomePage;
import com.meltavex.camera.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.camera.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.camera.android.lookaround.HotSpotUtil;
import com.meltavex.camera.android.lookaround.LookAroundFeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedContentWithoutLoginFragment;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.MyEditText;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Listener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Every button bound in bindClickListeners and initData is routed through the single onClick
 * switch on view id; the pull-down callbacks onRefresh and onLoadMore are empty.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener,
        ScrollOverListView.OnPullDownListener {
    private static final int loginTypeCount = 2;
    /**
     * Only this key is read through its constant, by initData and onNewIntent.
     */
    private static String PHONE_NUMBER_EXTRA_KEY = "phone_number_from_inputPhoneFragment";
    private static String EXIT_APP_EXTRA_KEY = "extra_key_exit_app";
    /**
     * The same strings also appear as literals in initData, onNewIntent and openVisitorHome, so a
     * change here must be matched there.
     */
    private static String SHOW_DESKTOP_EXTRA_KEY = "showDesktopAfterLogin";
    private static String SHOW_LOGIN_VIEW_EXTRA_KEY = "showLoginView";
    private static String FROM_EXTRA_KEY = "from";
    private static final int loginModeOne = 1;
    /**
     * Must equal the literal 1006 used by openNewsfeedFragment and onActivityResult, or a
     * successful return will no longer open the password panel.
     */
    private static int REQUEST_CODE_NEWSFEED = 1006;
    private static final int REQUEST_CODE_1003 = 1003;
    private static final int REQUEST_CODE_1004 = 1004;
    /**
     * Any broadcast with this action finishes the screen through finishWelcomeReceiver; the cancel
     * action only dismisses the login progress dialog.
     */
    public static String FINISH_WELCOME_ACTION = "com.meltavex.camera.android.FINISH_WELCOME";
    public static String CANCEL_WELCOME_ACTION = "com.meltavex.camera.android.CANCLE_WELCOME_THIRD_RECEIVER";
    /**
     * Static, so it is shared by every instance; onKeyDown hides scrollView when it is set, and
     * onDestroy resets it to false.
     */
    public static boolean isTouchScrollShown = false;
    static final String[] EMAIL_DOMAINS = new String[]{"qq.com", "163.com", "126.com", "sina.com", "gmail.com", "me.com",
            "icloud.com", "hotmail.com", "yahoo.cn", "yahoo.com", "yahoo.com.cn", "sohu.com",
            "yeah.net", "tom.com", "live.cn", "21cn.com", "xnmsn.com", "139.com",
            "vip.qq.com", "msn.com", "sina.com.cn", "foxmail.com"};
    public static String FINISH_LOGIN_ACTION = "com.meltavex.camera.android.FINISH_LOGIN";
    /**
     * Copies the value once at class load; both fields are non-final, so reassigning one later
     * leaves the other unchanged.
     */
    public static String ACTION_LOGIN_DONE = FINISH_LOGIN_ACTION;
    /**
     * Static session key from the last second-validation callback; requestLogin sends it with the
     * next attempt but first clears it unless RSA.flag is 1.
     */
    static String sessionToken = null;
    private String TAG;
    int pendingViewIdA;
    int pendingViewIdB;
    private TextView titleView;
    View guideView;
    boolean isResumed;
    String phoneNumberFromInput;
    Dialog conceptDialog;
    private BroadcastReceiver shareLoginReceiver;
    private BroadcastReceiver cancelWelcomeReceiver;
    private boolean showLoginViewFlag;
    private SharedPreferences preferences;
    LinearLayout guideContainer;
    TextView wechatLoginView;
    TextView qqLoginView;
    private TextView weiboLoginView;
    ViewPager bannerPager;
    LinearLayout bannerIndicatorLayout;
    WelcomeBannerPlanBAdapter bannerAdapter;
    List<LoginGuideView.LoginGuideData> guideDataList;
    List<LoginGuideView> guideViewList;
    private ImageView bannerImage;
    private String lastLoginAccount;
    /**
     * Raw pager position rather than a page number; it keeps growing under auto-scroll because the
     * adapter reports Integer.MAX_VALUE pages, and updateBannerIndicator reduces it modulo the
     * real count.
     */
    int currentBannerIndex;
    private INetResponse loginResponse;
    private InputMethodManager inputMethodManager;
    private Button nextButton;
    TouchScrollView scrollView;
    RelativeLayout accountLayout;
    LinearLayout accountInputLayout;
    LinearLayout inputLayout;
    String[] accountKeys;
    private int loginState;
    Uri pendingUri;
    private TextView forgetPasswordView;
    LinearLayout verifyLayout;
    EditText verifyCodeEdit;
    ImageView captchaImage;
    private ProgressBar captchaProgress;
    private ViewGroup rootContainer;
    private Button debugButton;
    RenrenAccountManager accountManager;
    Intent currentIntent;
    boolean openDesktopAfterLogin;
    String sharedText;
    MyEditText accountEdit;
    EditText passwordEdit;
    private BroadcastReceiver finishWelcomeReceiver;
    private BroadcastReceiver finishLoginReceiver;
    /**
     * Set at the top of onClick so that logLoginClick can tell which third-party view was tapped.
     */
    private int clickedViewId;
    private ProgressDialog loadingDialog;
    private int animationStateA;
    private int animationStateB;
    private int animationStateC;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    RelativeLayout hotSpotOverlay;
    private RelativeLayout loginLayout;
    private RelativeLayout welcomeLayout;
    private ImageView closeButtonImage;
    private Handler mHandler;
    /**
     * True while the account/password panel is open; the back key closes the panel instead of
     * finishing while it is set.
     */
    private boolean isHotSpotShown = false;
    private boolean isBannerShown = false;
    boolean isLoginViewShown = false;
    boolean sidRequested = false;
    boolean isFirstTimeVisit = true;
    /**
     * Cleared and set to null in onDestroy.
     */
    private ArrayList<LookAroundFeedItem> hotSpotItems = new ArrayList<LookAroundFeedItem>();
    String forgetPasswordUrl = "https://safe.host.example/3g/forgetpwd/findpwd";
    /**
     * Captcha text the user typed, or null when the verify row is hidden; refreshCaptcha also uses
     * a non-null value to show a toast after a code has been submitted.
     */
    String pendingSessionToken = null;
    /**
     * Only checked and cleared here; openPhoneLogin logs flag 1 when it is set and flag 0
     * otherwise.
     */
    LookAroundFeedItem hotSpotItem = null;
    /**
     * Guards the share receiver against double registration; unregisterShareReceiver resets it to
     * 0 so onResume registers a fresh receiver.
     */
    private int receiverRegisterCount = 0;
    /**
     * Returning false in every branch leaves the touch to the ViewPager, so swiping still works
     * while auto-scroll is paused.
     */
    View.OnTouchListener bannerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // ACTION_DOWN pauses auto-scroll unless the pager is at position 1, then falls
                // through to the default return.
                case 0:
                    if (WelcomeActivity.this.currentBannerIndex != 1) {
                        WelcomeActivity.this.isBannerAutoScroll = false;
                    }
                default:
                    return false;
                // ACTION_UP and ACTION_CANCEL turn auto-scroll back on; the next tick comes from
                // the timer that onPageSelected or onResume posted.
                case 1:
                case 3:
                    WelcomeActivity.this.isBannerAutoScroll = true;
                    return false;
            }
        }
    };
    /**
     * Attached to the password field only; initData attaches an identical watcher to the account
     * field, so the next button is enabled only while both fields have text.
     */
    private TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (WelcomeActivity.this.nextButton != null) {
                WelcomeActivity.this.nextButton.setEnabled(WelcomeActivity.this.accountEdit.getText().length() > 0
                        && WelcomeActivity.this.passwordEdit.getText().length() > 0);
            }
        }
    };
    /**
     * A message with what 1 jumps the pager to position 1; delayedLoginRunnable is the sender, and
     * nothing happens before the adapter exists.
     */
    Handler bannerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1 && WelcomeActivity.this.bannerAdapter != null) {
                WelcomeActivity.this.bannerPager.setCurrentItem(1);
            }
        }
    };
    private Listener accountListener = new Listener() {
        public void onComplete() {
        }
    };
    /**
     * Callbacks from loginWithVerifyCode, which may arrive off the main thread, so every callback
     * that touches views posts its work through runOnUiThread.
     */
    final LoginStatusListener loginStatusListener = new LoginStatusListener() {
        public void onLoggingIn() {
            WelcomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.setVerifyProgress(true);
                }
            });
        }

        public void onLoginResponse(INetRequest request, JsonValue response) {
        }

        public void onLoginFinished() {
            // Marks that a session was obtained, so onDestroy puts the access token into the
            // session-key broadcast.
            WelcomeActivity.this.sidRequested = true;
            WelcomeActivity.this.handleLoginSuccess(null);
        }

        public void onError() {
            WelcomeActivity.this.dismissLoginProgress();
        }

        // Dismisses progress first. Error code 20024 (frozen account) opens the freeze dialog; any
        // other code shows the server message as a toast, or nothing when the message is empty.
        public void onLoginInfo(final long errorCode, final String errorMsg, String url) {
            WelcomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.dismissLoginProgress();
                    // 20024: the account is frozen
                    if (errorCode == 20024) {
                        WelcomeActivity.this.showErrorDialog(Variables.userEmail);
                    } else if (!TextUtils.isEmpty(errorMsg)) {
                        Methods.showToast(errorMsg, false);
                    }
                }
            });
        }

        public void onCancel() {
            WelcomeActivity.this.dismissLoginProgress();
        }

        public void onSecondValidate(final String captchaUrl, String sessionKey) {
            // Stored before the captcha is shown, so the next requestLogin sends this key together
            // with the typed code.
            WelcomeActivity.sessionToken = sessionKey;
            WelcomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.refreshCaptcha(captchaUrl);
                }
            });
        }
    };
    int pageIndex = 0;
    int lastPageIndex = 0;
    boolean isBannerAutoScroll = true;
    Handler autoScrollHandler = new Handler();
    /**
     * Advances the banner one position every 3000 ms while guide data exists and auto-scroll is
     * on. Removing callbacks before posting keeps at most one tick pending; once the flag is false
     * the chain stops until onPageSelected or onResume posts it again.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!WelcomeActivity.this.isDestroyed() && !WelcomeActivity.this.isFinishing()) {
                if (WelcomeActivity.this.guideDataList != null && !WelcomeActivity.this.guideDataList.isEmpty()) {
                    if (WelcomeActivity.this.isBannerAutoScroll) {
                        ++WelcomeActivity.this.currentBannerIndex;
                        WelcomeActivity.this.bannerPager.setCurrentItem(WelcomeActivity.this.currentBannerIndex);
                        WelcomeActivity.this.autoScrollHandler.removeCallbacks(WelcomeActivity.this.autoScrollRunnable);
                        WelcomeActivity.this.autoScrollHandler.postDelayed(WelcomeActivity.this.autoScrollRunnable, 3000L);
                    }
                }
            }
        }
    };
    /**
     * Action 2 opens the newsfeed preview for a result; any other value opens the gallery picker.
     * The defaults give pages 0 and 1 action 1 and page 2 action 2.
     */
    LoginGuideView.OnGuideViewClickListener guideClickListener = new LoginGuideView.OnGuideViewClickListener() {
        public void onGuideClick(int action) {
            if (action == 2) {
                WelcomeActivity.this.openNewsfeedFragment();
            } else {
                WelcomeActivity.this.openGalleryPicker();
            }
        }
    };
    Runnable delayedLoginRunnable;

    public WelcomeActivity() {
        new Runnable() {
            @Override
            public void run() {
            }
        };
        // Sends message 1 so bannerHandler moves the pager to position 1 on the main looper.
        delayedLoginRunnable = new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.bannerHandler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * toggleSoftInput(0, 2) toggles the keyboard with HIDE_NOT_ALWAYS as the hide flag, so a
     * keyboard that is already showing gets hidden instead.
     */
    private void showSoftInput() {
        ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    /**
     * Needs initAccountViews to have run, since both edit fields supply the window tokens.
     */
    final void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService("input_method");
        manager.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(this.passwordEdit.getWindowToken(), 0);
    }

    /**
     * Must run after initFadeIn because it starts fadeInAnimation. loginLayout and welcomeLayout
     * are looked up by the same id and so are one view, and hotSpotOverlay shares its id with
     * accountLayout in initAccountViews.
     */
    private void initViews() {
        this.findViewById(2131628207);
        this.loginLayout = (RelativeLayout) this.findViewById(2131628205);
        this.hotSpotOverlay = (RelativeLayout) this.findViewById(2131628220);
        // 8 is GONE, so the panel and close button take no space until showHotSpotOverlay.
        this.hotSpotOverlay.setVisibility(8);
        this.closeButtonImage = (ImageView) this.findViewById(2131628234);
        this.closeButtonImage.setVisibility(8);
        this.welcomeLayout = (RelativeLayout) this.findViewById(2131628205);
        this.welcomeLayout.startAnimation(this.fadeInAnimation);
        this.debugButton = (Button) this.findViewById(2131625951);
        this.guideContainer = (LinearLayout) this.findViewById(2131628208);
        this.wechatLoginView = (TextView) this.findViewById(2131628209);
        this.qqLoginView = (TextView) this.findViewById(2131628210);
        this.weiboLoginView = (TextView) this.findViewById(2131628211);
        this.bannerPager = (ViewPager) this.findViewById(2131628217);
        this.bannerIndicatorLayout = (LinearLayout) this.findViewById(2131628219);
    }

    /**
     * Credentials come from Variables, filled by the next-button handler just before this call.
     * The progress dialog is posted to the UI thread and skipped once the activity is finishing.
     */
    private void requestLogin() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!WelcomeActivity.this.isFinishing()) {
                    WelcomeActivity.this.loadingDialog.show();
                }
            }
        });
        // Visibility 0 means VISIBLE: the captcha text is sent only while the verify row is shown,
        // so a hidden row always sends null.
        this.pendingSessionToken = this.verifyLayout.getVisibility() == 0
                ? this.verifyCodeEdit.getText().toString().trim() : null;
        if (RSA.flag != 1) {
            WelcomeActivity.sessionToken = null;
        }

        ServiceProvider.loginWithVerifyCode(Variables.userEmail, Variables.sessionId, 1, this.pendingSessionToken,
                WelcomeActivity.sessionToken, this, this.loginStatusListener);
    }

    /**
     * Short-circuits on guideView first, because rootContainer is only assigned together with
     * guideView in addGuideView.
     */
    private boolean isGuideViewAttached() {
        return this.guideView != null && this.rootContainer.findViewById(2131624223) != null;
    }

    /**
     * setFlags(268435456) sets FLAG_ACTIVITY_NEW_TASK and replaces any flags already on the
     * intent, so the call works from a non-activity context; the transition is disabled only when
     * the context is an Activity.
     */
    public static void startWelcome(Context context, Intent intent, boolean noAnimation) {
        intent.setClass(context, WelcomeActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
        if (noAnimation && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * A count of 0 leaves the layout untouched. Otherwise old dots are removed and count dots are
     * added, with dot 0 marked as selected; for 3 pages dots 0 and 1 get a right margin of 10 ×
     * density pixels and the last dot keeps default params.
     */
    private void fillIndicatorDots(LinearLayout layout, int count) {
        if (count != 0) {
            if (layout.getChildCount() != 0) {
                layout.removeAllViews();
            }

            for (int index = 0; index < count; ++index) {
                ImageView dot = new ImageView(this);
                dot.setImageResource(2130840487);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                if (index < count - 1) {
                    params.rightMargin = (int) (Variables.density * 10.0F);
                    dot.setLayoutParams(params);
                }

                layout.addView(dot);
            }

            ((ImageView) layout.getChildAt(0)).setImageResource(2130840488);
        }
    }

    /**
     * Both finish receivers simply call finish; onDestroy unregisters them along with the share
     * and cancel receivers.
     */
    private void registerReceivers() {
        this.registerShareReceiver();
        this.registerCancelReceiver();
        this.finishWelcomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WelcomeActivity.this.finish();
            }
        };
        IntentFilter finishWelcomeFilter = new IntentFilter();
        finishWelcomeFilter.addAction(FINISH_WELCOME_ACTION);
        this.registerReceiver(this.finishWelcomeReceiver, finishWelcomeFilter);
        this.finishLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WelcomeActivity.this.finish();
            }
        };
        IntentFilter finishLoginFilter = new IntentFilter();
        finishLoginFilter.addAction(FINISH_LOGIN_ACTION);
        this.registerReceiver(this.finishLoginReceiver, finishLoginFilter);
    }

    /**
     * The count check makes repeated calls from onResume register only once; the toast appears
     * only when Variables.user_id is positive, that is, after a login.
     */
    private void registerShareReceiver() {
        if (receiverRegisterCount == 0) {
            ++receiverRegisterCount;
            shareLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Variables.user_id > 0L) {
                        Methods.showToast("\u5206\u4eab\u6210\u529f\uff01", true);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.meltavex.camera.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
            this.registerReceiver(shareLoginReceiver, filter);
        }
    }

    /**
     * Each call creates a new receiver and overwrites the field; it is called only from
     * registerReceivers, once per onCreate.
     */
    private void registerCancelReceiver() {
        cancelWelcomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WelcomeActivity.this.dismissLoginProgress();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(CANCEL_WELCOME_ACTION);
        this.registerReceiver(cancelWelcomeReceiver, filter);
    }

    /**
     * The counter is reset before unregistering so that the next onResume sees 0 and registers
     * again.
     */
    final void unregisterShareReceiver() {
        receiverRegisterCount = 0;
        if (shareLoginReceiver != null) {
            this.unregisterReceiver(shareLoginReceiver);
        }
    }

    /**
     * Runs from initData and every onResume, so each resume asks the server again and rebuilds the
     * banner with a new adapter.
     */
    private void updateUiState() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.requestLoginStatus();
            }
        });
    }

    private void openAddHotPeople() {
        RegisterAddHotPeopleNew.start(this, 1, true, this.openDesktopAfterLogin);
    }

    /**
     * Logs the action, records through the statistics flag whether a hot-spot item was pending
     * (clearing it), then launches the phone-number step with task step 1.
     */
    private void openPhoneLogin() {
        OpLog.create("Zi").setAction("Aa").submit();
        Methods.incrementActionLogKey("10109");
        if (this.hotSpotItem != null) {
            StatisticsLog.WELCOME_HOT_SPOT_SHOW.createBuilder().setFlag(1).setValue("1").commit();
            this.hotSpotItem = null;
        } else {
            StatisticsLog.WELCOME_HOT_SPOT_SHOW.createBuilder().setFlag(0).setValue("1").commit();
        }

        InputPhoneFragmentLogB.launchWithTaskStep(this, 1, 1);
    }

    private void openNewsfeedFragment() {
        // Request code 1006 ties this screen to onActivityResult, which opens the password panel
        // when the preview returns RESULT_OK.
        this.startFragmentWithParamsForResult(NewsfeedContentWithoutLoginFragment.class, null, null, 1006);
    }

    /**
     * Replaces guideDataList with three local pages that have no url, action 0 and no positive
     * text; only the last page gets click action 2, which guideClickListener maps to the newsfeed
     * preview.
     */
    final void initDefaultGuideData() {
        guideDataList = new ArrayList<LoginGuideView.LoginGuideData>();

        for (int index = 0; index < 3; ++index) {
            LoginGuideView.LoginGuideData data = new LoginGuideView.LoginGuideData();
            data.url = null;
            data.action = 0;
            data.textPositive = null;
            switch (index) {
                case 0:
                    data.failImageRes = 2130840473;
                    data.clickAction = 1;
                    data.textNegative = "\u5e26\u4e0a\u773c\u955c\u62cd\u4e16\u754c";
                    break;
                case 1:
                    data.failImageRes = 2130840474;
                    data.clickAction = 1;
                    data.textNegative = "\u7167\u7247\u751f\u52a8\u65b0\u82b1\u6837";
                    break;
                default:
                    data.failImageRes = 2130840475;
                    data.clickAction = 2;
                    data.textNegative = "\u70b9\u6211,\u514d\u6ce8\u518c\u5077\u7aa5";
                    break;
            }

            guideDataList.add(data);
        }
    }

    /**
     * Needs guideDataList filled first. It creates one view per entry, a new adapter and the
     * indicator dots, then swaps in a scroller that makes every page change take 1000 ms; both
     * callers run it on the UI thread.
     */
    private void setupBannerPager() {
        guideViewList = new ArrayList<LoginGuideView>();

        for (int index = 0; index < guideDataList.size(); ++index) {
            LoginGuideView view = new LoginGuideView(this);
            view.setData(guideDataList.get(index));
            view.setOnClickListener(this.guideClickListener);
            guideViewList.add(view);
        }

        bannerAdapter = new WelcomeBannerPlanBAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
        bannerPager.setCurrentItem(0);
        bannerPager.requestLayout();
        this.fillIndicatorDots(bannerIndicatorLayout, bannerAdapter.getRealCount());
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.attachToViewPager(bannerPager);
        bannerPager.setOnTouchListener(bannerTouchListener);
    }

    /**
     * Fallback path when the tab-list response is not a JsonObject; it builds the local pages and
     * the pager on the UI thread.
     */
    private void showDefaultGuide() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.initDefaultGuideData();
                WelcomeActivity.this.setupBannerPager();
            }
        });
    }

    /**
     * Must follow initViews, because the three third-party views and closeButtonImage are fields
     * it assigns.
     */
    private void bindClickListeners() {
        this.findViewById(2131628212).setOnClickListener(this);
        this.findViewById(2131628213).setOnClickListener(this);
        this.findViewById(2131628206).setOnClickListener(this);
        this.qqLoginView.setOnClickListener(this);
        this.wechatLoginView.setOnClickListener(this);
        this.weiboLoginView.setOnClickListener(this);
        this.closeButtonImage.setOnClickListener(this);
    }

    /**
     * Both fades last one second; the fade-in is reused by initViews, hideHotSpotOverlay and
     * onResume.
     */
    private void initFadeIn() {
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(1000L);
    }

    private void initFadeOut() {
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(1000L);
    }

    /**
     * Opens the account/password panel (the same view as accountLayout). loginLayout becomes
     * INVISIBLE (4), keeping its space, and a tap on the overlay closes the panel again.
     */
    final void showHotSpotOverlay() {
        isHotSpotShown = true;
        this.loginLayout.setVisibility(4);
        this.closeButtonImage.setVisibility(0);
        this.hotSpotOverlay.setVisibility(0);
        this.hotSpotOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WelcomeActivity.this.hotSpotItem != null) {
                    WelcomeActivity.this.hotSpotItem = null;
                }

                WelcomeActivity.this.showLoginAndHideKeyboard();
            }
        });
    }

    /**
     * Reverses showHotSpotOverlay and fades the welcome area back in; isHotSpotShown false lets
     * the back key finish the activity again.
     */
    final void hideHotSpotOverlay() {
        isHotSpotShown = false;
        this.hotSpotOverlay.setVisibility(8);
        this.closeButtonImage.setVisibility(8);
        this.loginLayout.setVisibility(0);
        this.welcomeLayout.startAnimation(fadeInAnimation);
    }

    /**
     * Builds the password panel and creates loadingDialog at its end, so it must run before
     * initData configures the dialog and before initAccountInput binds the fields it looks up
     * here.
     */
    @TargetApi(11)
    private void initAccountViews() {
        ((LinearLayout) this.findViewById(2131628227)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelcomeActivity.this.showLoginAndHideKeyboard();
            }
        });
        this.setTitle(2131429334);
        this.accountLayout = (RelativeLayout) this.findViewById(2131628220);
        this.accountEdit = (MyEditText) this.findViewById(2131625943);
        this.accountEdit.setDropDownBackgroundResource(2130838887);
        this.inputLayout = (LinearLayout) this.findViewById(2131628229);
        this.passwordEdit = (EditText) this.findViewById(2131625947);
        this.scrollView = (TouchScrollView) this.findViewById(2131628228);
        this.forgetPasswordView = (TextView) this.findViewById(2131628225);
        this.forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the account field is visible an empty account gets a toast; otherwise
                // forgetPasswordUrl opens in a web view with confirm and login titles.
                CharSequence account = WelcomeActivity.this.accountEdit.getText();
                if (TextUtils.isEmpty(account) && WelcomeActivity.this.accountEdit.getVisibility() == 0) {
                    Methods.showToast("\u8bf7\u5148\u8f93\u5165\u624b\u673a\u53f7", false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.confirm));
                    bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.login_btn));
                    bundle.putString("url", WelcomeActivity.this.forgetPasswordUrl);
                    TerminalIAcitvity.launch(WelcomeActivity.this, BaseWebViewFragment.class, bundle);
                }
            }
        });
        this.verifyLayout = (LinearLayout) this.findViewById(2131628230);
        this.verifyCodeEdit = (EditText) this.findViewById(2131628231);
        this.captchaImage = (ImageView) this.findViewById(2131628232);
        this.captchaProgress = (ProgressBar) this.findViewById(2131628233);
        // Only the password field gets accountTextWatcher here; the account field gets its watcher
        // later in initData.
        this.passwordEdit.addTextChangedListener(this.accountTextWatcher);
        this.loadingDialog = new ProgressDialog(this);
    }

    /**
     * Loads the stored account table into Variables.configJson and takes the first entry with
     * last_login 1 and a non-empty account as lastRequestTag. A type-0 entry becomes
     * lastLoginAccount; for any other type the first type-0 entry in Variables.pendingUrls is
     * used, and if none exists lastLoginAccount is left as it was.
     */
    private void loadAccountInfo() {
        int pendingIndex = 0;
        Methods.logInfo("WelcomeHotSpotActivity", ">>loadUserInfo()");
        Variables.lastRequestTag = "";

        try {
            Variables.configJson = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))
                    .getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        this.accountKeys = Variables.configJson.getKeys();

        int keyIndex = 0;
        while (keyIndex < this.accountKeys.length) {
            JsonObject account = Variables.configJson.getJsonObject(this.accountKeys[keyIndex]);
            int lastLogin = (int) account.getNum("last_login");
            String accountName = account.getString("account");
            // For keys [a, b] where only b has last_login 1 with account "x" and type 0, a is
            // skipped and both lastRequestTag and lastLoginAccount become "x".
            if (lastLogin != 1 || "".equals(accountName)) {
                keyIndex++;
                continue;
            }

            Variables.lastRequestTag = accountName;
            if (account.getNum("login_type") != 0L) {
                // Prefer an account that signed in with type 0
                for (; pendingIndex < Variables.pendingUrls.size(); pendingIndex++) {
                    JsonObject pendingAccount = Variables.configJson.getJsonObject(Variables.pendingUrls.get(pendingIndex));
                    if (pendingAccount.getNum("login_type") == 0L) {
                        this.lastLoginAccount = pendingAccount.getString("account");
                        return;
                    }
                }
                return;
            }

            this.lastLoginAccount = accountName;
            return;
        }

        // When no key matched, the tag falls back to the first entry of Variables.pendingUrls if
        // there is one.
        if ("".equals(Variables.lastRequestTag) && Variables.pendingUrls.size() > 0) {
            Variables.lastRequestTag = Variables.pendingUrls.get(0);
        }
    }

    /**
     * Asks for the client tab list; a JsonObject reply becomes banner data, and any other value,
     * such as an error, shows the built-in pages. Both paths post their UI work to the main
     * thread.
     */
    private void requestLoginStatus() {
        ServiceProvider.getClientTabList(false, new INetResponse() {
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject) {
                    WelcomeActivity.this.onGuideDataReceived((JsonObject) value);
                } else {
                    WelcomeActivity.this.showDefaultGuide();
                }
            }
        });
    }

    /**
     * Reads the id recorded by onClick; any id other than the three third-party views logs
     * nothing.
     */
    private void logLoginClick() {
        switch (this.clickedViewId) {
            case 2131628209:
                OpLog.create("Zp").setAction("wx").submit();
                break;
            case 2131628210:
                OpLog.create("Zp").setAction("qq").submit();
                break;
            case 2131628211:
                OpLog.create("Zp").setAction("wb").submit();
                break;
            default:
                break;
        }
    }

    private void openAddHotPeopleAlt() {
        RegisterAddHotPeopleNew.start(this, 1, true, this.openDesktopAfterLogin);
    }

    private void hideLoginViewIfShown() {
        if (this.isLoginViewShown) {
            this.hideHotSpotOverlay();
        }
    }

    private static void emptyAction() {
    }

    /**
     * Used by the close button, the overlay tap, the tap area in initAccountViews and the back
     * key: it closes the panel and hides the keyboard from both fields.
     */
    private void showLoginAndHideKeyboard() {
        this.hideHotSpotOverlay();
        this.hideSoftInput();
    }

    /**
     * Does what the password-entry case in onClick does: opens the panel, toggles the keyboard and
     * focuses the account field.
     */
    private void showHotSpotAndFocus() {
        this.showHotSpotOverlay();
        ((InputMethodManager) this.getSystemService("input_method")).toggleSoftInput(0, 2);
        this.accountEdit.requestFocus();
    }

    /**
     * Asks for the gallery with filter mode 2 and without video.
     */
    private void openGalleryPicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("gallery_filter_mode", 2);
        bundle.putBoolean("show_video", false);
        this.startPhotoCaptureWithIds(31, bundle, 0, 10015);
    }

    /**
     * The visitor home receives showDesktopAfterLogin true and this class name as its from extra.
     */
    private void openVisitorHome() {
        Intent intent = new Intent();
        intent.putExtra("showDesktopAfterLogin", true);
        intent.putExtra("from", this.getClass().getName());
        VisitorsHomePage.start(this, intent, false);
    }

    /**
     * The response value is ignored: the callback only hides the spinner and shows the image view
     * on the UI thread. A null url sends no request, so the spinner started by refreshCaptcha
     * stays visible.
     */
    private void loadCaptcha(final ImageView imageView, String captchaUrl) {
        INetResponse captchaResponse = new INetResponse() {
            public void response(INetRequest request, JsonValue value) {
                WelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeActivity.this.setVerifyProgress(false);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        if (captchaUrl != null) {
            ServiceProvider.getCaptchaImage(captchaUrl, captchaResponse, 1);
        }
    }

    /**
     * Takes at most the first three chart_list entries, each with its own url, link type and
     * description, plus the positional fallback image, caption and click action. A missing or
     * empty list gives the built-in pages; with two entries only positions 0 and 1 are built, both
     * with click action 1.
     */
    private void parseGuideData(JsonObject object) {
        guideDataList = new ArrayList<LoginGuideView.LoginGuideData>();

        if (object.containsKey("chart_list")) {
            JsonArray chartList = object.getJsonArray("chart_list");
            if (chartList.size() > 0) {
                for (int index = 0; index < chartList.size() && index < 3; ++index) {
                    JsonObject chart = (JsonObject) chartList.get(index);
                    LoginGuideView.LoginGuideData data = new LoginGuideView.LoginGuideData();
                    data.url = chart.getString("chart_url");
                    data.action = (int) chart.getNum("link_type");
                    data.textPositive = chart.getString("chart_desc");
                    switch (index) {
                        case 0:
                            data.failImageRes = 2130840473;
                            data.clickAction = 1;
                            data.textNegative = "\u5e26\u4e0a\u773c\u955c\u62cd\u4e16\u754c";
                            break;
                        case 1:
                            data.failImageRes = 2130840474;
                            data.clickAction = 1;
                            data.textNegative = "\u7167\u7247\u751f\u52a8\u65b0\u82b1\u6837";
                            break;
                        default:
                            data.failImageRes = 2130840475;
                            data.clickAction = 2;
                            data.textNegative = "\u70b9\u6211,\u514d\u6ce8\u518c\u5077\u7aa5";
                            break;
                    }

                    guideDataList.add(data);
                }
            } else {
                this.initDefaultGuideData();
            }
        } else {
            this.initDefaultGuideData();
        }
    }

    /**
     * The response may arrive off the main thread, so parsing and pager setup are posted to the UI
     * thread together.
     */
    private void onGuideDataReceived(final JsonObject object) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.parseGuideData(object);
                WelcomeActivity.this.setupBannerPager();
            }
        });
    }

    /**
     * Maps the endless position to a dot: with 3 pages, position 7 gives 7 % 3 = 1, so dot 1 is
     * highlighted and the others reset. Nothing changes when the layout has no dot at that index.
     */
    private void updateBannerIndicator(int position) {
        position %= bannerAdapter.getRealCount();
        if (bannerIndicatorLayout != null && bannerIndicatorLayout.getChildCount() > position) {
            for (int index = 0; index < bannerIndicatorLayout.getChildCount(); ++index) {
                ((ImageView) bannerIndicatorLayout.getChildAt(index)).setImageResource(2130840487);
            }

            ((ImageView) bannerIndicatorLayout.getChildAt(position)).setImageResource(2130840488);
        }
    }

    /**
     * Inflates a GONE overlay with a message, adds it to the decor container and keeps the
     * container as rootContainer. The overlay consumes every touch and, while visible, the back
     * key, so it blocks the screen while shown.
     */
    private void addGuideView(ViewGroup container, boolean unused) {
        this.guideView = View.inflate(RenrenApplication.getContext(), 2130969392, null);
        ((TextView) this.guideView.findViewById(2131627761))
                .setText(RenrenApplication.getContext().getResources().getString(2131429330));
        this.guideView.setFocusable(true);
        this.guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        this.guideView.requestFocus();
        this.guideView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && WelcomeActivity.this.guideView.getVisibility() == 0;
            }
        });
        this.guideView.setVisibility(8);
        this.rootContainer = container;
        container.addView(this.guideView);
    }

    /**
     * Acts only while the verify row is visible, so login attempts without a captcha never show
     * the captcha spinner.
     */
    final void setVerifyProgress(boolean loading) {
        if (this.verifyLayout.getVisibility() == 0) {
            if (loading) {
                this.captchaProgress.setVisibility(0);
            } else if (this.captchaProgress.getVisibility() == 0) {
                this.captchaProgress.setVisibility(8);
            }
        }
    }

    /**
     * Clears any third-party login head url and type, then places the account text with the cursor
     * at its end. It is called again from onNewIntent, and because setOnClickListener replaces the
     * previous listener, the handlers do not stack.
     */
    private void initAccountInput(String account) {
        SettingManager.getInstance().setThirdLoginHeadUrl("");
        SettingManager.getInstance().setThirdLoginType(-1);
        this.accountEdit.setListener(this.accountListener);
        if (account != null) {
            this.accountEdit.setText(account);
            this.accountEdit.setSelection(account.length());
        }

        this.accountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a GONE (8) field loses focus here; a VISIBLE or INVISIBLE one keeps it.
                if (WelcomeActivity.this.accountEdit.getVisibility() != 0 && WelcomeActivity.this.accountEdit.getVisibility() != 4) {
                    WelcomeActivity.this.accountEdit.clearFocus();
                }
            }
        });
        this.captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Variables.captchaUrl != null) {
                    WelcomeActivity.this.refreshCaptcha(Variables.captchaUrl);
                }
            }
        });
        // RSA.init runs before any login can start from the next button, which is bound just
        // below.
        RSA.init();
        this.passwordEdit.setNextFocusDownId(2131628226);
        this.passwordEdit.setNextFocusRightId(2131628226);
        this.nextButton = (Button) this.findViewById(2131628226);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is trimmed but the password is taken exactly as typed, so its spaces
                // count; an empty account shows the account message even when the password is
                // empty too.
                Variables.userEmail = WelcomeActivity.this.accountEdit.getText().toString().trim();
                Variables.sessionId = WelcomeActivity.this.passwordEdit.getText().toString();
                if (TextUtils.isEmpty(Variables.userEmail) || TextUtils.isEmpty(Variables.sessionId)) {
                    Methods.showToast(TextUtils.isEmpty(Variables.userEmail) ? 2131435139
                            : 2131435135, false);
                    return;
                }

                WelcomeActivity.this.hideSoftInput();
                WelcomeActivity.this.requestLogin();
            }
        });
    }

    public static void startWelcomeSimple(Context context, Intent intent) {
        startWelcome(context, intent, false);
    }

    /**
     * isDestroyed only exists from API 17, so older devices treat the activity as not destroyed.
     * Any earlier conceptDialog is dismissed before the new one is shown, and both buttons only
     * close the dialog.
     */
    private void showErrorDialog(String account) {
        int notDestroyed = Build.VERSION.SDK_INT >= 17 && isDestroyed() ? 0 : 1;
        if (!isFinishing() && notDestroyed != 0) {
            if (conceptDialog != null) {
                conceptDialog.dismiss();
            }

            conceptDialog = new RenrenConceptDialog.Builder(this).setTitle(2131427992).setMessage(2131427986)
                    .setPositiveButton("\u89e3\u51bb", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // the dialog dismisses itself
                        }
                    }).setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // the dialog dismisses itself
                        }
                    }).create();
            conceptDialog.show();
        }
    }

    /**
     * The first call reveals the verify row; later calls with a code already submitted show a long
     * toast. In both cases the old code and image are cleared and the spinner runs while the new
     * image loads.
     */
    private void refreshCaptcha(String captchaUrl) {
        if (this.verifyLayout.getVisibility() == 8) {
            this.verifyLayout.setVisibility(0);
        } else if (this.pendingSessionToken != null) {
            Toast.makeText(this, RenrenApplication.getContext().getResources().getString(2131429333), 1).show();
        }

        this.verifyCodeEdit.setText(null);
        this.captchaImage.setImageBitmap(null);
        this.setVerifyProgress(true);
        this.loadCaptcha(this.captchaImage, captchaUrl);
    }

    /**
     * Order matters: loadingDialog exists only after initAccountViews, and the account table has
     * to be loaded before initAccountInput picks the prefilled account.
     */
    private void initData() {
        this.updateUiState();
        if (DebugManager.isDebugBuild()) {
            this.debugButton.setVisibility(0);
            this.debugButton.setOnClickListener(this);
        }

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.getSystemService("input_method");
        Intent intent = this.getIntent();
        if (intent != null) {
            this.phoneNumberFromInput = intent.getStringExtra(PHONE_NUMBER_EXTRA_KEY);
        }

        this.initAccountViews();
        // Called by hand so layout-dependent setup also runs for the starting configuration.
        this.onConfigurationChanged(this.getResources().getConfiguration());
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                WelcomeActivity.this.dismissLoginProgress();
            }
        });
        this.accountEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WelcomeActivity.this.passwordEdit.setText(null);
                WelcomeActivity.this.passwordEdit.requestFocus();
            }
        });
        this.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (WelcomeActivity.this.nextButton != null) {
                    WelcomeActivity.this.nextButton.setEnabled(WelcomeActivity.this.accountEdit.getText().length() > 0
                            && WelcomeActivity.this.passwordEdit.getText().length() > 0);
                }
            }
        });
        this.loadingDialog.setMessage(RenrenApplication.getContext().getResources().getString(2131429330));
        this.currentIntent = this.getIntent();
        this.accountManager = new RenrenAccountManager(this, this.currentIntent);
        // For the from_welcome_screen source the cached keys are reused without reloading, so
        // lastLoginAccount is not filled on this path.
        if (this.currentIntent.getStringExtra("from") != null && this.currentIntent.getStringExtra("from").equals("from_welcome_screen")) {
            this.accountKeys = Variables.configJson.getKeys();
        } else {
            this.loadAccountInfo();
        }

        this.openDesktopAfterLogin = this.currentIntent.getBooleanExtra("showDesktopAfterLogin", true);
        // The clear icon goes away when either the tag or the last-login account is empty.
        if (TextUtils.isEmpty(Variables.lastRequestTag) || TextUtils.isEmpty(this.lastLoginAccount)) {
            this.accountEdit.removeClearIcon();
        }

        this.sharedText = this.currentIntent.getStringExtra("android.intent.extra.TEXT");
        // A phone number handed over from the phone-input step takes priority over the last-login
        // account.
        if (!TextUtils.isEmpty(this.phoneNumberFromInput)) {
            this.initAccountInput(this.phoneNumberFromInput);
        } else {
            this.initAccountInput(this.lastLoginAccount);
        }

        // When launched from the account manager with the desktop flag, the top stack entry is
        // dropped without finishing and every remaining one is finished; with 3 entries, one is
        // dropped and two are finished. Login then no longer opens the desktop.
        if (this.openDesktopAfterLogin && this.currentIntent.getBooleanExtra("key_from_am_boolean", false)) {
            int stackSize = Variables.activityStack.size();
            if (stackSize > 1) {
                Variables.activityStack.pop();

                for (int index = 0; index < stackSize - 1; ++index) {
                    Variables.activityStack.pop().finish();
                }
            }

            this.openDesktopAfterLogin = false;
            // Mode 1 leaves the account editable; mode 2 locks it to the account name given in the
            // intent and shows a toast.
            switch (this.getIntent().getIntExtra("key_am_mode_int", 1)) {
                case 1:
                    this.accountEdit.setEnabled(true);
                    break;
                case 2:
                    this.accountEdit.setEnabled(false);
                    this.accountEdit.setText(this.getIntent().getStringExtra("key_am_account_name_string"));
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427542), true);
                    this.accountEdit.removeClearIcon();
                    break;
                default:
                    break;
            }
        }

        this.closeButtonImage.setOnClickListener(this);
    }

    /**
     * Clears the stored credentials, then starts the third-party flow from VarComponent's fallback
     * activity; onClick passes 2, 1 and 3 for the wechat, qq and weibo views.
     */
    private static void startThirdPartyLogin(int loginType) {
        Variables.userEmail = "";
        Variables.sessionId = "";
        Intent intent = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", loginType);
        VarComponent.getFallbackActivity().startActivity(intent);
    }

    /**
     * The finish step, and the desktop launch when requested, is posted to the UI thread. The
     * invite handling below runs on the calling thread, which may still happen before the screen
     * closes.
     */
    private void handleLoginSuccess(Intent intent) {
        Methods.logInfo("WelcomeHotSpotActivity", ">>onLoginSuccess()");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.dismissLoginProgress();
                if (WelcomeActivity.this.openDesktopAfterLogin) {
                    Intent desktopIntent = new Intent(WelcomeActivity.this, NewDesktopActivity.class);
                    desktopIntent.putExtra("autoLogin", false);
                    WelcomeActivity.this.startActivity(desktopIntent);
                }
                WelcomeActivity.this.finish();
            }
        });
        SettingManager.getInstance().setHasLoggedIn(true);
        SharedPreferences invitePreferences = this.getSharedPreferences("group_invite", 0);
        if (invitePreferences.contains("uri")) {
            Uri uri = Uri.parse(invitePreferences.getString("uri", null));
            if (uri != null) {
                uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    try {
                        // Long.parseLong also throws NumberFormatException for a missing
                        // parameter, so an invite with any absent or non-numeric id is skipped
                        // without sending.
                        long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                        long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                        long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                        int type = Integer.parseInt(uri.getQueryParameter("type"));
                        String phone = uri.getQueryParameter("phone");
                        ServiceProvider.sendGroupInviteByShortLink(new INetResponse() {
                            public void response(INetRequest request, JsonValue value) {
                            }
                        }, groupId, operatorId, type, linkId, phone);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cleared whether or not an invite was sent, so a stored invite link is handled at most
        // once.
        invitePreferences.edit().clear().commit();
    }

    public final void showLoginProgress() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!WelcomeActivity.this.isFinishing() && !WelcomeActivity.this.isDestroyed()) {
                    WelcomeActivity.this.loadingDialog.show();
                }
            }
        });
    }

    /**
     * Does nothing when the dialog is hidden or the activity is finishing, so callbacks can call
     * it more than once.
     */
    public final void dismissLoginProgress() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.this.loadingDialog != null && !WelcomeActivity.this.isFinishing() && !WelcomeActivity.this.isDestroyed()) {
                    if (WelcomeActivity.this.loadingDialog.isShowing()) {
                        WelcomeActivity.this.loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public final void onRefresh() {
    }

    /**
     * True only when the overlay is attached to the root container and VISIBLE.
     */
    public final boolean isGuideViewShowing() {
        boolean showing = true;
        if (this.isGuideViewAttached()) {
            if (this.guideView.getVisibility() != 0) {
                showing = false;
            }
        } else {
            showing = false;
        }

        return showing;
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; only a successful return from the newsfeed preview opens the password
        // panel.
        if (resultCode == -1 && requestCode == 1006) {
            this.showHotSpotOverlay();
        }
    }

    @Override
    public void onClick(View view) {
        // Stored before dispatch so that logLoginClick can read the tapped id later.
        this.clickedViewId = view.getId();
        switch (this.clickedViewId) {
            case 2131625951:
                this.startActivity(new Intent(this, DebugManagerActivity.class));
                break;
            case 2131628206:
                OpLog.create("Zh").setAction("Ad").submit();
                this.openVisitorHome();
                break;
            case 2131628209:
                OpLog.create("Zb").setAction("wx").submit();
                startThirdPartyLogin(2);
                break;
            case 2131628210:
                OpLog.create("Zb").setAction("qq").submit();
                startThirdPartyLogin(1);
                break;
            case 2131628211:
                OpLog.create("Zb").setAction("wb").submit();
                startThirdPartyLogin(3);
                break;
            case 2131628212:
                OpLog.create("Zr").setAction("Aa").setSubAction("Ca").submit();
                this.openPhoneLogin();
                break;
            case 2131628213:
                OpLog.create("Zs").setAction("Aa").setSubAction("Ca").submit();
                Methods.incrementActionLogKey("10110");
                // Opens the panel, toggles the keyboard (the same flags as showSoftInput) and
                // focuses the account field.
                this.showHotSpotOverlay();
                ((InputMethodManager) this.getSystemService("input_method")).toggleSoftInput(0, 2);
                this.accountEdit.requestFocus();
                break;
            case 2131628234:
                if (this.hotSpotItem != null) {
                    this.hotSpotItem = null;
                }

                this.showLoginAndHideKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the fades must exist before initViews, the views before bindClickListeners,
     * and initData sets preferences, which the first-open check below reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("WelcomeHotSpotActivity", ">>onCreate()");
        super.onCreate(savedInstanceState);
        RecyclingImageLoader.clearMemoryCache();
        this.setContentView(2130969509);
        View rootView = this.getWindow().getDecorView().getRootView();
        // The guide overlay is added only when the decor root is a FrameLayout; otherwise
        // guideView stays null and isGuideViewShowing returns false.
        if (rootView instanceof FrameLayout) {
            ViewGroup group = (FrameLayout) rootView;
            this.addGuideView(group, this.hotSpotItem == null);
        }

        Methods.incrementActionLogKey("10108");
        this.initFadeIn();
        this.initFadeOut();
        this.initViews();
        this.bindClickListeners();
        this.registerReceivers();
        this.initData();
        // Channel and date checks; their results are not used
        if ((6000104 != AppConfig.getFromId()
                || !Methods.isNowBetween(new GregorianCalendar(2016, 1, 24, 0, 0), new GregorianCalendar(2016, 1, 25, 23, 59)))
                && (2000808 != AppConfig.getFromId()
                || !Methods.isNowBetween(new GregorianCalendar(2016, 0, 9, 0, 0), new GregorianCalendar(2016, 0, 10, 23, 59)))
                && 3107101 == AppConfig.getFromId()) {
            Methods.isNowBetween(new GregorianCalendar(2016, 0, 9, 0, 0), new GregorianCalendar(2016, 0, 10, 23, 59));
        }

        findViewById(2131628204).setBackgroundResource(2130840477);
        // commit writes synchronously, so the flag is false on disk before the live service
        // starts.
        if (this.preferences.getBoolean("isTheFirstTimeOpen", true)) {
            this.preferences.edit().putBoolean("isTheFirstTimeOpen", false).commit();
        }

        LiveVideoInitService.startLiveService(this.getApplicationContext());
    }

    /**
     * Dialog id 1 asks for confirmation: the positive button finishes the screen and the negative
     * one only closes the dialog. Any other id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        RenrenConceptDialog dialog;
        switch (id) {
            case 1:
                if (this.conceptDialog != null) {
                    this.conceptDialog.dismiss();
                }

                dialog = new RenrenConceptDialog.Builder(this)
                        .setMessage(RenrenApplication.getContext().getResources().getString(2131427545))
                        .setPositiveButton(this.getResources().getString(2131427546), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WelcomeActivity.this.finish();
                            }
                        })
                        .setNegativeButton(this.getResources().getString(2131428707), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // the dialog dismisses itself
                            }
                        }).create();
                break;
            default:
                dialog = null;
                break;
        }

        return dialog;
    }

    /**
     * Cancels a pending share and answers a session-key request, adding the token only when
     * sidRequested was set. It unregisters receivers and, for a non-session-key launch, ends the
     * process when the top task is not this app's or has no running activities.
     */
    @Override
    protected void onDestroy() {
        isTouchScrollShown = false;
        Intent intent = this.getIntent();

        if (intent != null) {
            if (intent.getBooleanExtra("messageType", false)) {
                ThirdAppShare.cancelShare(this, intent.getStringExtra("messageKey"));
            }

            if (intent.getBooleanExtra("getSessionKey", false)) {
                Intent sidIntent = new Intent("com.meltavex.renren_account_manager.getsid_broadcast");
                if (this.sidRequested) {
                    sidIntent.putExtra("sid", Variables.accessToken);
                    sidIntent.putExtra("isGetSid", true);
                    this.sidRequested = false;
                }

                this.sendBroadcast(sidIntent);
            }
        }

        // A third-party share started without a login is cancelled and its pending state reset.
        if (InputPublisherActivity.hasPendingThirdShare && Variables.user_id == 0L) {
            ThirdAppShare.broadcastCancel(InputPublisherActivity.pendingThirdShareMessageKey);
            InputPublisherActivity.hasPendingThirdShare = false;
            InputPublisherActivity.pendingThirdShareMessageKey = "";
        }

        if (this.finishWelcomeReceiver != null) {
            this.unregisterReceiver(this.finishWelcomeReceiver);
        }

        this.unregisterShareReceiver();
        if (this.cancelWelcomeReceiver != null) {
            this.unregisterReceiver(this.cancelWelcomeReceiver);
        }

        if (this.hotSpotItems != null) {
            this.hotSpotItems.clear();
            this.hotSpotItems = null;
        }

        super.onDestroy();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Outside the "isChooseUser" case, the account manager gets a result whenever this screen
        // was opened from it.
        if (this.currentIntent.getBooleanExtra("key_from_am_boolean", false) && !intent.getBooleanExtra("isChooseUser", false)) {
            this.accountManager.setResultForAccountManager();
        }

        if (this.finishLoginReceiver != null) {
            this.unregisterReceiver(this.finishLoginReceiver);
        }

        if (intent == null || !intent.getBooleanExtra("getSessionKey", false)) {
            // Only the top of up to five running tasks is examined.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.getSystemService("activity"))
                    .getRunningTasks(5);
            boolean killProcess;
            if (runningTasks != null && runningTasks.size() > 0) {
                ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
                if (topTask.baseActivity.getPackageName().equals(this.getPackageName()) && topTask.numRunning > 0) {
                    killProcess = false;
                } else {
                    killProcess = true;
                }
            } else {
                killProcess = true;
            }

            // Nothing of this app is left in the top task
            if (killProcess) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            HotSpotUtil.getInstance().releaseListener();
        }
    }

    /**
     * Back always returns true, so the system never handles it. It hides the touch scroll view
     * first, then closes the open panel, and only otherwise finishes; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTouchScrollShown) {
                this.scrollView.setVisibility(8);
                isTouchScrollShown = false;
            } else {
                this.hideSoftInput();
                if (this.isHotSpotShown) {
                    this.showLoginAndHideKeyboard();
                } else {
                    this.finish();
                }
            }
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Updates the screen state from the new intent and fills the account field again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Methods.logInfo("WelcomeHotSpotActivity", ">>onNewIntent()");
        super.onNewIntent(intent);
        this.currentIntent = intent;
        if (this.currentIntent.getStringExtra("from") != null && this.currentIntent.getStringExtra("from").equals("from_welcome_screen")) {
            this.accountKeys = Variables.configJson.getKeys();
        } else {
            this.loadAccountInfo();
        }

        try {
            // Extras holding the bundle but no showLoginView key give false, while an intent
            // without extras throws, which is caught here and gives the default true.
            this.showLoginViewFlag = this.currentIntent.getExtras().getBoolean("showLoginView");
        } catch (Exception e) {
            e.printStackTrace();
            this.showLoginViewFlag = this.currentIntent.getBooleanExtra("showLoginView", true);
        }

        this.phoneNumberFromInput = intent.getStringExtra(PHONE_NUMBER_EXTRA_KEY);
        if (this.showLoginViewFlag) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WelcomeActivity.this.hideHotSpotOverlay();
                }
            });
        }

        try {
            // The same rule applies: a missing key gives false, missing extras give true.
            this.openDesktopAfterLogin = this.currentIntent.getExtras().getBoolean("showDesktopAfterLogin");
        } catch (Exception e) {
            this.openDesktopAfterLogin = this.currentIntent.getBooleanExtra("showDesktopAfterLogin", true);
        }

        // Unlike initData, this path leaves the activity stack untouched, shows a different toast
        // in mode 2 and keeps the clear icon.
        if (this.openDesktopAfterLogin && this.currentIntent.getBooleanExtra("key_from_am_boolean", false)) {
            this.openDesktopAfterLogin = false;
            switch (intent.getIntExtra("key_am_mode_int", 1)) {
                case 1:
                    this.accountEdit.setEnabled(true);
                    break;
                case 2:
                    this.accountEdit.setEnabled(false);
                    this.accountEdit.setText(intent.getStringExtra("key_am_account_name_string"));
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427544), true);
                    break;
                default:
                    break;
            }
        }

        this.sharedText = this.currentIntent.getStringExtra("android.intent.extra.TEXT");
        if (!TextUtils.isEmpty(this.phoneNumberFromInput)) {
            this.initAccountInput(this.phoneNumberFromInput);
        } else {
            this.initAccountInput(this.lastLoginAccount);
        }
    }

    /**
     * A screen opened without a from extra finishes as soon as the top task's base activity
     * belongs to another package.
     */
    @Override
    protected void onPause() {
        this.isResumed = false;
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.getSystemService("activity"))
                .getRunningTasks(5);
        if (this.currentIntent.getStringExtra("from") == null && runningTasks != null && runningTasks.size() > 0
                && !runningTasks.get(0).baseActivity.getPackageName().equals("com.meltavex.camera.android")) {
            this.finish();
        }

        super.onPause();
    }

    /**
     * Finishes every other tracked activity and refreshes the banner data. It then restarts the
     * 3000 ms auto-scroll, skips the fade while the panel is open and registers the share receiver
     * again if onDestroy-style cleanup reset it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;
        Variables.finishActivitiesExcept(this);
        this.updateUiState();
        if (!this.isHotSpotShown) {
            this.welcomeLayout.startAnimation(this.fadeInAnimation);
        }

        this.autoScrollHandler.removeCallbacks(this.autoScrollRunnable);
        this.autoScrollHandler.postDelayed(this.autoScrollRunnable, 3000L);
        this.isBannerAutoScroll = true;
        if (this.receiverRegisterCount == 0) {
            this.registerShareReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A manual or automatic page change restarts the 3000 ms countdown, so a swipe delays the next
     * automatic step.
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            WelcomeActivity.this.currentBannerIndex = position;
            WelcomeActivity.this.autoScrollHandler.removeCallbacks(WelcomeActivity.this.autoScrollRunnable);
            WelcomeActivity.this.autoScrollHandler.postDelayed(WelcomeActivity.this.autoScrollRunnable, 3000L);
            WelcomeActivity.this.isBannerAutoScroll = true;
            WelcomeActivity.this.updateBannerIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Makes every page scroll take mScrollDuration, ignoring the duration ViewPager asks for;
     * setupBannerPager lowers it from 2000 to 1000 ms.
     */
    private class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 2000;

        ViewPagerScroller(Context context) {
            super(context);
        }

        /**
         * Swaps ViewPager's private mScroller by reflection; if the field cannot be set, the
         * exception is printed and the pager keeps its default speed.
         */
        public void attachToViewPager(ViewPager viewPager) {
            try {
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                scrollerField.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setScrollDuration(int duration) {
            this.mScrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.mScrollDuration);
        }
    }

    /**
     * Makes the banner endless: with more than one page the count is Integer.MAX_VALUE and
     * positions wrap modulo the real count. One page is shown once, and no views gives an empty
     * pager.
     */
    class WelcomeBannerPlanBAdapter extends PagerAdapter {
        public int getRealCount() {
            return WelcomeActivity.this.guideViewList == null ? 0 : WelcomeActivity.this.guideViewList.size();
        }

        @Override
        public int getCount() {
            int realCount = this.getRealCount();
            return realCount > 1 ? Integer.MAX_VALUE : realCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 2 pages, positions 0 and 2 both map to view 0, and the pager may request it
            // while it is still attached elsewhere; it is detached first because addView rejects a
            // view that already has a parent.
            LoginGuideView view = WelcomeActivity.this.guideViewList.get(position % this.getRealCount());
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
