/*
 * Holds process-wide static state for the app: device and screen metrics, session and account
 * fields, counters, caches and a stack of open activities. init(Context) fills device fields from
 * resources, telephony, Wi-Fi, accounts and default preferences, while updateDisplayMetrics fills
 * the screen fields from an activity's display. The activity stack feeds the finish methods,
 * getTopActivity and getCurrentActivity. clear() resets session and counter fields and then calls
 * TalkManager's destory, and clearUserData and clearLoginState both delegate to it. Apart from the
 * volatile isRefreshing, nothing here guards access across threads.
 */
package com.meltavex.camera.android.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatContentFragment$ChatStateHolder;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.news.PushCommonNewsDataHolder;
import com.meltavex.camera.android.news.SpecialAttentionFeedPushManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Variables {
    public static String IMEI;
    public static String accessToken;
    public static int appid;
    public static String apsid;
    private static int cachedVersionA;
    public static boolean displayFlagA;
    public static boolean displayFlagB;
    public static String cid;
    public static boolean displayFlagC;
    public static float density;
    public static int dpiCategory;
    private static boolean lastStateFlag;
    public static String userEmail;
    public static String userAccount;
    public static String userNickname;
    private static String cachedSubscriberKey;
    public static String head_url;
    public static Toast toast;
    private static String performanceTag = "renren_performance";
    /**
     * 255,000,000 bytes, about 243 MiB; memoryLimitA and memoryLimitB start at the same number.
     */
    private static long memoryLimitBytes = 255000000L;
    public static String versionName;
    public static String versionInfo;
    public static int screenLayoutA;
    public static int screenLayoutB;
    public static int screenLayoutC;
    private static int cachedVersionB;
    public static boolean isTabletFlag;
    public static JsonObject configJson;
    public static boolean notifyEnabledA;
    public static boolean notifyEnabledB;
    public static Boolean isEnabledA;
    public static Boolean isEnabledB;
    private static long lastSyncTimeA;
    public static long lastSyncTimeB;
    private static long lastSyncTimeC;
    private static String cachedSubscriberMd5;
    private static String cachedCarrierName;
    public static int screenArea;
    public static int screenHeightForPortrait;
    public static int s_device_width;
    public static int s_device_height;
    public static boolean isFullScreen;
    public static int isLoginMark;
    private static String cachedDeviceId;
    public static String macAddress;
    public static String simOperator;
    private static int cachedSdkLevel;
    private static int cachedLayoutIndex;
    public static boolean isUpgradeFlag;
	private static String homePageUrl = "http://home.example/client/home";
    public static String resultStatus;
    public static String mResponse;
    public static String subscriberId;
    private static String cachedProfileText;
    public static boolean isShowFeeds;
    public static boolean isLargeScreen;
    private static boolean isChatActiveFlag;
    public static ChatContentFragment$ChatStateHolder chatStateHolder;
    private static long lastChatCheckTime;
    private static boolean isLoggedInFlag;
	private static String networkPageUrl = "file:///android_asset/web/network.html";
    public static int loginType;
    public static int pubdate;
    public static float scaledDensity;
    public static int screenWidthForPortrait;
    public static String secretkey;
    private static int softid;
    public static long user_id;
    public static String user_name;
    /**
     * Starts at 0; isNotSpecialState compares it against 1001.
     */
    public static int errorCode = 0;
    public static long memoryLimitA = 255000000L;
    public static long memoryLimitB = 255000000L;

    public static boolean isRunningFlag = false;

    public static boolean isEnabledA2 = false;

    public static int loginCount = 0;
    /**
     * Starts at -1, the same value clear() puts back.
     */
    public static int currentPageIndex = -1;
    public static String lastErrorText = "";

    public static int unreadCountA = 0;
    public static int unreadCountB = 0;
    /**
     * These eight initializers call SettingManager.getInstance() while the class loads, so
     * SettingManager must be usable on the first touch of Variables; each int is a snapshot and
     * does not follow later setting changes.
     */
    public static int settingValueA = SettingManager.getInstance().getWatchCount();
    public static int settingValueB = SettingManager.getInstance().getGreetCount();
    public static int settingValueC = SettingManager.getInstance().getSettingValueC();
    public static int settingValueD = SettingManager.getInstance().getSettingValueD();
    public static int settingValueE = SettingManager.getInstance().getSettingValueE();
    public static int settingValueF = SettingManager.getInstance().getSettingValueF();
    public static int settingValueG = SettingManager.getInstance().getSettingValueG();
    public static int settingValueH = SettingManager.getInstance().getSettingValueH();
    public static Boolean isVipFlagA = false;
    public static Boolean isVipFlagB = false;
    public static int pendingCountA = 0;
    public static int pendingCountB = 0;
    public static long startTime = 0L;
    /**
     * String.hashCode of a fixed literal is defined by the language, so this value is the same on
     * every run and device.
     */
    public static final int appKeyHash = "renren_android_5.0".hashCode();
    public static Object cacheLock = new Object();
    public static Bitmap splashBitmap = null;
    public static int bitmapCount = 0;
    public static String lastRequestTag = "";
    public static String screenSizeText = "";
    /**
     * A plain HashMap, so threads that write to it at the same time must synchronize among
     * themselves.
     */
    public static Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    public static PushCommonNewsDataHolder pushNewsHolder = new PushCommonNewsDataHolder();
    private static LinkedList<Object> recentObjects = new LinkedList<Object>();
    public static String userHeadUrlCache;
    public static String vipIconUrl;
    public static boolean isNewUserFlag;
    public static String emotionDisplayKey;
    public static String cachedDisplayText;
    public static SpecialAttentionFeedPushManager specialAttentionManager;
    public static boolean isSpecialAttentionOn;
    public static String phoneNumber;
    private static String googleAccountName;
    public static long lastUpdateId;
    public static List<String> pendingUrls;
    /**
     * Created in the static block; clear() empties it.
     */
    private static HashMap<Long, String> chatIdNameMap;
    public static Map<Long, ChatListAdapter> chatListAdapters;
    public static long lastChatTimeB;
    public static long lastChatTimeC;
    public static String cachedTextA;
    public static String cachedTextB;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads, which the other
     * flags here do not guarantee.
     */
    public static volatile boolean isRefreshing;
    public static boolean isLoadingA;
    public static boolean isLoadingB;
    public static int maxRetryCount;
    public static boolean isFlagE;
    public static boolean isFlagF;
    public static boolean isFlagG;
    public static boolean isFlagK;
    public static boolean isFlagL;
    public static int activityCounter;
    /**
     * Stack order runs oldest to newest; getTopActivity and getCurrentActivity both read the last
     * element.
     */
    public static Stack<BaseActivity> activityStack;
    /** Session key of the signed-in account. */
    public static String sessionId;
    public static String thirdToken;
    public static String openId;
    /** The account's web ticket and unique key, as the login answer gives them. */
    public static String deviceModel;
    public static String deviceBrand;
    public static JsonObject accountInfo;
    public static String loginStatusText;
    public static String vipUrl;
    /** Whether the signed-in user is a VIP (set from the profile's istudentvip). */
    public static boolean isVip;
    public static boolean isFirstLaunch;
    public static boolean shareCodeFlag;
    public static int activityDepth;
    /** The settings "show photos in the newsfeed" and "refresh the feed by itself". */
    public static boolean showNewsFlag;
    public static boolean showFeedFlag;
    /** The one toast shown at a time; a new message cancels the old one. */
    public static Toast toastMessage;
    /** Emoticon drawables by their text code. */
    public static Map<String, Drawable> emoticonMap = new HashMap<String, Drawable>();
    private ArrayList itemList;
    private LinkedList itemQueue;

    static {
        // Runs after all field initializers above, in textual order, so the SettingManager reads
        // have already happened.
        Boolean.valueOf(false);
        Boolean.valueOf(false);
        userHeadUrlCache = "";
        vipIconUrl = "";
        isNewUserFlag = false;
        emotionDisplayKey = "dafaul_show_big_emotion";
        cachedDisplayText = "";
        specialAttentionManager = new SpecialAttentionFeedPushManager();
        isSpecialAttentionOn = false;
        phoneNumber = null;
        googleAccountName = null;
        lastUpdateId = -1L;
        pendingUrls = new ArrayList<String>();
        chatIdNameMap = new HashMap<Long, String>();
        chatListAdapters = new HashMap<Long, ChatListAdapter>();
        lastChatTimeB = 0;
        lastChatTimeC = 0;
        cachedTextA = "";
        cachedTextB = "";
        isRefreshing = false;
        isLoadingA = false;
        isLoadingB = false;
        // Needs RenrenApplication.getContext() to return a context when this class loads; a null
        // there throws and the class fails to initialize.
        RenrenApplication.getContext().getResources().getDimension(R.dimen.bizu);
        maxRetryCount = 2;
        isFlagE = false;
        isFlagF = false;
        isFlagG = false;
        isFlagK = false;
        isFlagL = false;
        activityCounter = 0;
        activityStack = new Stack<BaseActivity>();
    }

    /**
     * Resets session, login and counter fields, then calls TalkManager.INSTANCE.destory() as the
     * last step. Not every field goes back: pendingCountB, isFlagE to isFlagG, account,
     * phoneNumber and the device and screen fields keep their values.
     */
    public static void clear() {
        splashBitmap = null;
        bitmapCount = 0;
        recentObjects.clear();
        chatIdNameMap.clear();
        unreadCountA = 0;
        unreadCountB = 0;
        pendingCountA = 0;
        isRefreshing = false;
        isLoadingA = false;
        isLoadingB = false;
        // Text fields here become empty strings, while the session and credential fields further
        // down become null, so readers must accept both.
        user_id = 0;
        user_name = "";
        userEmail = "";
        apsid = "";
        accessToken = "";
        userAccount = "";
        userNickname = "";
        loginType = 0;  
        versionName = "";
        versionInfo = "";
        currentPageIndex = -1;
        isFlagK = false;
        isFlagL = false;
        activityCounter = 0;
        // The ServiceProvider session key is cleared to an empty string, whereas sessionId just
        // below becomes null.
        ServiceProvider.sessionKey = "";
        sessionId = null;
        password = null;
        ticket = null;
        webTicket = null;
        uniqKey = null;
        chatIdNameMap.clear();
        // Runs after all session fields are already blank.
        TalkManager.INSTANCE.destory();
    }

    /**
     * Copies the stack into an array before finishing, so if a finish() callback removes itself
     * from the stack the loop is not disturbed; the stack is then emptied. An empty stack only
     * gets cleared.
     */
    public static void finishAllActivities() {
        BaseActivity[] activities = new BaseActivity[activityStack.size()];
        activityStack.copyInto(activities);
        for (BaseActivity activity : activities) {
            activity.finish();
        }
        // Cleared even if finish() callbacks already removed some entries.
        activityStack.clear();
    }

    /**
     * Finishes each stacked activity that is not except (compared by reference) and leaves the
     * stack holding only except, if it was present. Example: stack [A, B, C] with except B
     * finishes A and C and leaves [B]; with an except not on the stack, all three finish and the
     * stack ends empty.
     */
    public static void finishActivitiesExcept(BaseActivity except) {
        boolean removeExcept = false;

        BaseActivity[] activities = new BaseActivity[activityStack.size()];
        activityStack.copyInto(activities);
        for (BaseActivity activity : activities) {
            if (activity != except) {
                activity.finish();
            } else {
                removeExcept = true;
            }
        }
        // The stack is rebuilt instead of edited: cleared, then except added back once, even if it
        // appeared more than once.
        activityStack.clear();
        if (removeExcept) {
            activityStack.add(except);
        }
    }

    /**
     * Looks for stacked activities whose class name equals clazz's exactly (so subclasses do not
     * match) and that are not ex, and sends one broadcast for each match; it finishes nothing
     * itself and leaves the stack unchanged. Example: stack [Chat#1, Chat#2, Main], clazz Chat and
     * ex Chat#2 send one broadcast; with ex null they send two.
     */
    public static void finishOtherInstances(Class clazz, BaseActivity ex) {
        BaseActivity[] activities = new BaseActivity[activityStack.size()];
        activityStack.copyInto(activities);
        String name = clazz.getName();
        for (BaseActivity activity : activities) {
            String actName = activity.getClass().getName();
            boolean shoFinish = false;
            if(name.equals(actName)){
                if(ex != activity){
                    shoFinish = true;
                }
            }
            if (shoFinish) {
                // The intent carries no extra naming the activity, so every match sends the same
                // broadcast.
                Intent intent = new Intent("chatcontentfragment_finish_self_action");
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Stack.lastElement throws NoSuchElementException on an empty stack; getCurrentActivity
     * returns null in that case instead.
     */
    public static BaseActivity getTopActivity() {
        return activityStack.lastElement();
    }

    /**
     * True for every errorCode except 1001, including the starting value 0.
     */
    public static boolean isNotSpecialState() {
        return errorCode != 1001;
    }

    /**
     * Copies the activity's default display metrics into the static screen fields. Without force
     * it runs only while density is still 0, so after the first successful call later calls do
     * nothing; a null activity is ignored.
     */
    public static void updateDisplayMetrics(Activity activity, boolean force) {
        if (activity != null && (force || density == 0.0f)) {
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            density = displaymetrics.density;
            scaledDensity = displaymetrics.scaledDensity;
            // Total pixels, e.g. 720 * 1280 = 921600, which updateLargeScreenFlag compares with
            // its threshold.
            screenArea = displaymetrics.widthPixels * displaymetrics.heightPixels;
            // Stores sizes as portrait: the shorter side becomes the width, so a landscape 1920 x
            // 1080 reading stores width 1080 and height 1920.
            if (displaymetrics.heightPixels >= displaymetrics.widthPixels) {
                screenWidthForPortrait = displaymetrics.widthPixels;
                screenHeightForPortrait = displaymetrics.heightPixels;
            } else {
                screenWidthForPortrait = displaymetrics.heightPixels;
                screenHeightForPortrait = displaymetrics.widthPixels;
            }
            // Stores the status bar height from Methods.getStatusBarHeight().
            dpiCategory = Methods.getStatusBarHeight();
            // Raw width and height as reported, not swapped to portrait, e.g. "1920*1080" in
            // landscape.
            screenSizeText = displaymetrics.widthPixels + "*" + displaymetrics.heightPixels;
            // Must come after screenArea is set, since the flag is computed from it.
            updateLargeScreenFlag();
        }
    }

    // Screens with at least 400 x 960 pixels count as large
    private static void updateLargeScreenFlag() {
	final int n = com.meltavex.camera.android.utils.Variables.screenArea;
	boolean b;
	// Only the pixel count matters, not the shape: 480 x 800 = 384000 reaches the threshold, 320 x
	// 480 = 153600 does not.
	if (n >= 400 * 960) {
	    b = true;
	} else {
	    b = false;
	}
	isLargeScreen = b;
    }

    /**
     * Intrinsic height, in pixels, of the platform phone-call status icon.
     */
    private static int getPhoneCallIconHeight() {
	return RenrenApplication.getContext().getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
    }

    /**
     * Returns the MAC from the current Wi-Fi connection info, or the literal "000000" when the
     * Wi-Fi service or its connection info is null; init uses this as the IMEI fallback.
     */
    public static String getWifiMacAddress() {
        WifiManager wifiManager = (WifiManager) RenrenApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getMacAddress();
            }
        }
        return "000000";
    }

    /**
     * Reads the line-1 number from telephony and turns a null or empty answer into null. A number
     * of 11 or more characters keeps only its last 11, so a 14-character value loses its first 3.
     */
    private static String getPhoneNumber(){
        TelephonyManager manager = (TelephonyManager) RenrenApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String number = manager.getLine1Number();
        if (!TextUtils.isEmpty(number)) {
            new StringBuilder("getPhoneNumber number = ").append(number);
            if (number.length() >= 11) {
                String num = number.substring(number.length() - 11, number.length());
                number = num;
            }
            // The action-log counter is bumped only when a number was found.
            Methods.incrementActionLogKey("10402");
        } else {
            number = null;
        }

        return number;
    }
    /**
     * Returns the name part of the first account of type com.google, cut out of
     * Account.toString(), or null when there is no such account or parsing throws. As a side
     * effect googleAccountName holds the first account's trimmed toString, which init then
     * replaces with the returned value.
     */
    private static String getGoogleAccountName(){
        try {
            String accountName = "";
            Account[] accounts = AccountManager.get(RenrenApplication.getContext()).getAccountsByType("com.google");
            // The loop leaves the last account in googleAccountName, but the branch below replaces
            // it with the first one.
            for (int i = 0; i < accounts.length; i++) {
                Account account = accounts[i];
                accountName = account.toString().trim();

                googleAccountName = accountName;
            }
            if (accounts.length > 0) {
                accountName = accounts[0].toString().trim();
                googleAccountName = accountName;
            } else {
                return null;
            }
            String result = accountName;
            // Splits on '=' then ',', so "Account {name=x, type=com.google}" gives x; with no '='
            // the index 1 throws and the catch turns that into null.
            result = result.split("=")[1];
            result = result.split(",")[0];

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills device and app fields from the context and starts TalkManager; a null context does
     * nothing. Only NameNotFoundException, and SecurityException around the cell lookup, are
     * caught, so any other exception, such as a NumberFormatException from a non-numeric resource
     * string, escapes and leaves every later field unset.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        String packaName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            Resources reses = context.getResources();
	    splashBitmap = BitmapFactory.decodeResource(reses, R.drawable.ic_login_logo_text);
	    // These resource strings must parse as ints; a parse failure throws out of init before
	    // anything below runs.
	    pubdate = Integer.parseInt(reses.getString(R.string.version_pubdate));
	    Integer.parseInt(reses.getString(R.string.screen_h_scale_height));
	    appid = Integer.parseInt(reses.getString(R.string.app_id));
	    reses.getString(R.string.aps_id);
	    secretkey = reses.getString(R.string.secretkey);
	    reses.getString(R.string.aps_version);
            // Throws NameNotFoundException, caught at the end, when the package is unknown; the
            // returned info is not kept.
            pm.getPackageInfo(packaName, 0);

            TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
            simOperator = tm.getSimOperator();
            macAddress = getWifiMacAddress();
            // IMEI falls back to whatever getWifiMacAddress returned when telephony gives null or
            // empty.
            if (TextUtils.isEmpty(IMEI)) {
                IMEI = macAddress;
            }
	    tm.getDeviceId();
	    subscriberId = tm.getSubscriberId();
            // Must follow the parse of appid above; TalkManager gets the application context, not
            // the context passed in.
            TalkManager.INSTANCE.init(RenrenApplication.getContext(), appid,
	                AppConfig.getFromId(), AppConfig.getVersion(), 19);

            // Only SecurityException is caught, so a missing location permission leaves cid
            // unchanged and init continues.
            try {
                CellLocation cellLocation = tm.getCellLocation();
                if (cellLocation != null) {
                    // GSM cells give their cell id and CDMA cells their base station id; any other
                    // cell type leaves cid as it was.
                    if (cellLocation instanceof GsmCellLocation) {
                        GsmCellLocation gsmCellLocation = (GsmCellLocation) tm.getCellLocation();
                        if (gsmCellLocation != null) {
                            cid = String.valueOf(gsmCellLocation.getCid());
                        }
                    }else if (cellLocation instanceof CdmaCellLocation) {
                        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) tm.getCellLocation();
                        if (cdmaCellLocation != null) {
                            cid = String.valueOf(cdmaCellLocation.getBaseStationId());
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            phoneNumber = getPhoneNumber();
            // Replaces the raw toString that getGoogleAccountName stored with the parsed name, or
            // with null.
            googleAccountName = getGoogleAccountName();

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            if (sp != null) {
		// Both settings read as true when their key is missing.
		showNewsFlag = sp.getBoolean("bt_show_newsfeed_photo", true);
		showFeedFlag = sp.getBoolean("bt_refresh_feed_automatically", true);
                
		sp.getBoolean("bt_show_barcode_guide", true);
            }

	}catch (PackageManager.NameNotFoundException e){
	 e.printStackTrace();
        }
    }

    // Values the callers keep here under their own names.
    public static boolean isUpdateChecked;
    public static boolean hasPendingUpdate;
    public static int launchCount;
    public static int pageSource;
    public static String user_gender;
    public static int densityDpiA;
    public static int densityDpiB;
    public static int densityDpiC;
    public static int newFriendCount;
    public static boolean newWorldAccountNotify;
    public static String captchaUrl;
    public static String userAccountName;
    public static boolean isAutoPlayEnabled;
    public static int statusBarHeight;
    public static String lastLoginAccount;
    public static String account;
    public static String password;
    public static String ticket;
    public static String webTicket;
    public static String uniqKey;
    public static boolean inChatPage;
    public static boolean remindPhotoSelected;
    public static int notifyCount;
    public static int greetCount;
    public static String emotionPackName;
    public static String emotionPackId;
    public static String currentFragmentName;
    public static boolean hasShownLiveGuide;
    public static boolean isGreenhandTaskEnabled;
    public static boolean isGreenhandGuideEnabled;
    public static int vipLevel;
    public static boolean showVideoInsertDemo;
    public static boolean hasPendingUpload;
    public static String registerPhoneNumber;
    public static int rewardCount;
    public static int videoHeightOffset;

    public static boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    /**
     * This and clearLoginState both run all of clear(), so neither keeps login state apart from
     * user data.
     */
    public static void clearUserData() {
        clear();
    }

    public static void clearLoginState() {
        clear();
    }

    /**
     * Returns null for a null or empty stack instead of throwing; otherwise peek gives the same
     * element as getTopActivity.
     */
    public static BaseActivity getCurrentActivity() {
        return activityStack == null || activityStack.isEmpty() ? null : activityStack.peek();
    }
}
