/*
 * Persists app-wide and per-user settings as key-value pairs through one process-wide
 * SettingManager reached by getInstance. The first getInstance call builds the instance, which
 * takes the application context and opens the preferences file; init can later re-open it and swap
 * in a fresh editor. Getters read straight from the SharedPreferences object with a default chosen
 * per key, and most setters put into the single shared editor and then call commit, which writes
 * to disk synchronously on the calling thread. Many later methods forward to a numbered getter or
 * setter, so several names can read or write one stored entry. Keys are rebuilt on every call from
 * Variables.user_id, Variables.openId, a caller-given id or a resource string.
 */
package com.meltavex.camera.android.settingManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.Calendar;

/**
 * All settings live in one SharedPreferences file named "setting". Keys built as Variables.user_id
 * + name are per user, and user_id is read on every call, so the same getter reads a different
 * entry once user_id changes. For example, user_id 12345 and "register_time" give the key
 * "12345register_time". The other keys are shared by every user. Keys read through
 * mContext.getString come from string resources, so changing that resource text leaves values
 * stored under the old text unreachable. Each key must be read with the same type it was written
 * with, because a typed getter on an entry of another type throws ClassCastException.
 */
public class SettingManager {
    /**
     * This is the holder idiom. The JVM initialises SingletonCreator once, on the first
     * getInstance call, so construction is lazy and runs only once even with concurrent callers.
     */
    private static class SingletonCreator {
        /**
         * Class initialisation of the holder runs this constructor. If the constructor throws, for
         * example because the context is null, the JVM marks the holder class as failed. The first
         * getInstance call then gets ExceptionInInitializerError and later calls get
         * NoClassDefFoundError, so nothing retries construction within the same process.
         */
        final static SettingManager instance = new SettingManager();

        /**
         * Nothing creates a holder object. Only its static field is used, and the private
         * constructor keeps it that way.
         */
        private SingletonCreator() {
        }
    }

    /**
     * Only init replaces this. Each getter reads through whatever instance the field holds at the
     * moment of the call.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * One editor serves the whole object, and this class adds no locking around it. Puts made on
     * two threads collect in the same pending set, and whichever commit runs first writes both.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Every resource-keyed method resolves its key text through this field on each call, so those
     * methods need it to be non-null. init may replace it with the application context of another
     * Context.
     */
    private Context mContext;

    /**
     * RenrenApplication.getContext() must return non-null before the first getInstance call. The
     * null check only skips unwrapping, and getSharedPreferences below dereferences mContext
     * regardless.
     */
    private SettingManager() {
        mContext = RenrenApplication.getContext();
        if (mContext != null) {
            // The application context is kept so that this process-wide singleton never holds on
            // to a shorter-lived context.
            mContext = mContext.getApplicationContext();
        }
        // Above API 8 the file is opened with MODE_MULTI_PROCESS so that other processes of the
        // app use the same "setting" file. Lower levels fall back to MODE_PRIVATE.
        int mode = Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
                : Context.MODE_PRIVATE;
        // Android keeps one SharedPreferences object per file name within a process, so this call
        // and the one in init normally return the same object. The name "setting" must match in
        // both places, or they would read different files.
        mSharedPreferences = mContext.getSharedPreferences(
                "setting", mode);
        // Every setter shares this one editor. A commit from any setter therefore writes every put
        // still pending in it, including puts made by other methods.
        mEditor = mSharedPreferences.edit();
    }

    /**
     * This stores under the current user's prefix and commits at once.
     */
    private void setUserBoolean(String key, boolean value) {
        // setUserFlag2 is the caller here. With user_id 12345 and key "user_flag_2", the stored
        // key is "12345user_flag_2", and isNetworkErrorMarked reads that same key back.
        mEditor.putBoolean(Variables.user_id + key, value).commit();
    }

    /**
     * This stores under the current user's prefix and commits at once.
     */
    private void setUserInt(String key, int value) {
        // This writes the same user_id + key form that getUserInt reads. A user with an entry gets
        // the stored int there, and any other user gets -1.
        mEditor.putInt(Variables.user_id + key, value).commit();
    }

    /**
     * -1 is returned for a user whose status has never been stored. The matching time getter
     * returns 0.
     */
    private int getAnchorAuthStatus() {
        // setAnchorAuthStatus writes this same user_id-prefixed key with putInt, so both sides
        // must keep using the int type.
        return mSharedPreferences.getInt(Variables.user_id + "anchor_auth_status", -1);
    }

    private long getAnchorAuthStatusTime() {
        // This reads the value setAnchorAuthStatusTime stores. A user with no entry gets 0, so a
        // caller that subtracts this from the current time sees the whole span since the epoch.
        return mSharedPreferences.getLong(Variables.user_id + "anchor_auth_status_time", 0L);
    }

    public static SettingManager getInstance() {
        // The first call triggers initialisation of SingletonCreator, which runs the constructor.
        // Later calls only read the final static field and take no lock.
        return SingletonCreator.instance;
    }

    private boolean isVoipAudioEnabled() {
        // The key is shared across users and defaults to true, so audio reads as enabled until
        // setVoipAudioEnabled(false) is committed.
        return mSharedPreferences.getBoolean("VOIP_AUDIO", true);
    }

    private String getSettingDefaultString() {
        // This key comes only from the string resource, with no user prefix, so the value is
        // shared by all users and defaults to "default".
        return mSharedPreferences.getString(mContext.getString(2131427966), "default");
    }

    private boolean isUserFlagSet() {
        // This key is the user_id followed by the resource text, so each user has a separate flag,
        // which defaults to false.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428004), false);
    }

    /**
     * This returns the stored float widened to double. Digits lost when the value was stored are
     * not recovered, and 0.0 is returned when nothing has been stored.
     */
    private double getDiscoverLongitude() {
        return mSharedPreferences.getFloat("discover_longitude", 0.0F);
    }

    private double getDiscoverLatitude() {
        // The latitude uses the same float storage as the longitude. Near 40 degrees a float step
        // is 2^-18, about 3.8e-6 degrees, so the value read back can differ from the double passed
        // to setDiscoverLatitude by up to about 1.9e-6.
        return mSharedPreferences.getFloat("discover_latitude", 0.0F);
    }

    private boolean isDiscoverFlag1() {
        // The five discover flags use plain resource keys without a user prefix and all default to
        // true.
        return mSharedPreferences.getBoolean(mContext.getString(2131429164), true);
    }

    private boolean isDiscoverFlag2() {
        // Each discover flag pairs with the setDiscoverFlag setter that passes the same resource
        // id. A getter and a setter with different ids would address different entries.
        return mSharedPreferences.getBoolean(mContext.getString(2131429163), true);
    }

    private boolean isDiscoverFlag3() {
        return mSharedPreferences.getBoolean(mContext.getString(2131429166), true);
    }

    private boolean isDiscoverFlag4() {
        return mSharedPreferences.getBoolean(mContext.getString(2131429165), true);
    }

    private boolean isDiscoverFlag5() {
        return mSharedPreferences.getBoolean(mContext.getString(2131429167), true);
    }

    private boolean isShowPublisherYanzhi() {
        // The key is shared by all users and reads true until setShowPublisherYanzhi stores a
        // value.
        return mSharedPreferences.getBoolean("is_show_publisher_yanzhi", true);
    }

    private boolean isUserFlag31Set() {
        // setUserFlag31 writes this key and also returns whether its commit succeeded. A user with
        // no entry reads false.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428278), false);
    }

    private boolean isUserFlag32Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428794), false);
    }

    private int getUserIntSetting21() {
        // 0 is returned when the current user has no stored value.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131427965), 0);
    }

    private boolean isForceYzRegister() {
        // The key is shared across users. setForceYzRegister writes it, and the default is false.
        return mSharedPreferences.getBoolean("force_is_yz_register", false);
    }

    private boolean isUnloginFirstUseStamp() {
        // The key has no user prefix, so the value is the same whatever user_id holds. It reads
        // true until setUnloginFirstUseStamp commits a value.
        return mSharedPreferences.getBoolean("unlogin_first_use_stamp", true);
    }

    private boolean isShowRandomStampGuide() {
        // This shared flag defaults to true, and setShowRandomStampGuide writes it.
        return mSharedPreferences.getBoolean("show_random_stamp_guide", true);
    }

    private boolean isOnMyTab() {
        // It defaults to false, and setOnMyTab writes the same shared key.
        return mSharedPreferences.getBoolean("on_mytab", false);
    }

    private boolean isMygiftGuideShown() {
        // The flag is per user and defaults to false. The key "mygift_guide_show" differs from
        // "my_gift_guide_shown" used by isMyGiftGuideShown, so the two are separate entries.
        return mSharedPreferences.getBoolean(Variables.user_id + "mygift_guide_show", false);
    }

    private String getUserStringSetting5() {
        // This per-user string is "" when unset. setUserStringSetting5 writes it and returns the
        // commit result.
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131429224), "");
    }

    private boolean isShowMobileBindGuide() {
        // An underscore follows the id, so user 12345 reads "12345_is_show_mobile_bind_guide". A
        // missing entry reads false.
        return mSharedPreferences.getBoolean(Variables.user_id + "_is_show_mobile_bind_guide", false);
    }

    /**
     * This entry is keyed by Variables.openId (the third-party account id) instead of user_id, so
     * it is separate for each third-party account, whoever the current user is.
     */
    private String getThirdLoginHeadUrl() {
        return mSharedPreferences.getString(Variables.openId + "third_login_head_url", "");
    }

    private String getThirdLoginGender() {
        // Like the head URL, this is keyed by the third-party id and defaults to "".
        // setThirdLoginGender writes the same key.
        return mSharedPreferences.getString(Variables.openId + "third_login_gender", "");
    }

    private boolean isShowPhotoEditGuideFromVersionGuide() {
        // This shared flag defaults to true for a fresh install, and this class has no
        // user-prefixed variant of it.
        return mSharedPreferences.getBoolean("is_show_photo_edit_guide_from_version_guide", true);
    }

    private String getHomeGuideList() {
        // This shared string is "" when unset, and setHomeGuideList uses the same key.
        return mSharedPreferences.getString("login_home_guide_chart_list", "");
    }

    private long getLoginHomeGuideChartListLoadTime() {
        // setLoginHomeGuideChartListLoadTime writes this key. 0 means no load time has been saved.
        return mSharedPreferences.getLong("login_home_guide_chart_list_load_time", 0L);
    }

    private boolean isShowShareCardMengceng() {
        // This shared flag reads false until setShowShareCardMengceng stores a value. It is
        // separate from the per-user "show_share_card_mask" entry.
        return mSharedPreferences.getBoolean("is_show_sharecard_mengceng", false);
    }

    private long getLikeTypeUpdateTime() {
        // The like-type update time and count use keys with no user prefix, so a second user on
        // the device reads the values the first one stored.
        return mSharedPreferences.getLong("like_type_update_time", 0L);
    }

    private int getLikeTypeCount() {
        // setLikeTypeCount writes this shared count, and it reads 0 until then.
        return mSharedPreferences.getInt("like_type_count", 0);
    }

    private int getLikePkgId() {
        // The package id defaults to 1, not 0, for a user with no stored value.
        return mSharedPreferences.getInt(Variables.user_id + "_like_pkg_id", 1);
    }

    private boolean hasShownPopularityPageGuide() {
        return mSharedPreferences.getBoolean("has_shown_popularity_page_guide", false);
    }

    private boolean hasLiveNewTask() {
        // Both live-task flags are per user and default to false. setLiveNewTask and
        // setLiveNewTaskShow write them.
        return mSharedPreferences.getBoolean(Variables.user_id + "live_have_new_task", false);
    }

    private boolean isLiveNewTaskShow() {
        return mSharedPreferences.getBoolean(Variables.user_id + "live_new_task_show", false);
    }

    private int getLiveNewTaskLevel() {
        // The level defaults to 1 for a user with no stored value.
        return mSharedPreferences.getInt(Variables.user_id + "live_new_task_level", 1);
    }

    private long getUserLongSetting14(long defaultValue) {
        // The caller picks the default, so the same missing entry can read as different values at
        // different call sites. setUserLongSetting14 writes the key.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428412), defaultValue);
    }

    private void setUserLongSetting14(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428412), value).commit();
    }

    private long getUserLongSetting15(long defaultValue) {
        // As with setting 14, the caller supplies the default, and setUserLongSetting15 writes the
        // key.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428426), defaultValue);
    }

    private void setUserLongSetting15(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428426), value).commit();
    }

    private void setRegisterTime(long value) {
        // The time is stored per user. getRegisterTime and getRegisterTimeValue read this key back
        // with 0 as the default.
        mEditor.putLong(Variables.user_id + "register_time", value).commit();
    }

    private void setAnchorAuthStatusTime(long lastTime) {
        // This writes the key getAnchorAuthStatusTime reads, under the current user's prefix.
        mEditor.putLong(Variables.user_id + "anchor_auth_status_time", lastTime).commit();
    }

    private void setLikeTypeUpdateTime(long time) {
        // This writes the shared key getLikeTypeUpdateTime reads, so the value is the same for
        // every user.
        mEditor.putLong("like_type_update_time", time).commit();
    }

    private void setVoipAudioEnabled(boolean isEnabled) {
        // This writes the shared key isVoipAudioEnabled reads. Because that getter defaults to
        // true, storing true and never storing read the same.
        mEditor.putBoolean("VOIP_AUDIO", isEnabled).commit();
    }

    private void setUserFlag(boolean flag) {
        // This writes the per-user entry isUserFlagSet reads, built from user_id and the same
        // resource text.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428004), flag).commit();
    }

    private void setForceYzRegister(boolean flag) {
        // This writes the shared key isForceYzRegister reads, with false as its default.
        mEditor.putBoolean("force_is_yz_register", flag).commit();
    }

    private void setUnloginFirstUseStamp(boolean unloginFirstUseStamp) {
        mEditor.putBoolean("unlogin_first_use_stamp", unloginFirstUseStamp).commit();
    }

    private void setShowRandomStampGuide(boolean isShow) {
        mEditor.putBoolean("show_random_stamp_guide", isShow).commit();
    }

    private void setDiscoverFlag1(boolean flag) {
        // The key has no user prefix, so the change is seen whatever user_id holds.
        // isDiscoverFlag1 reads it with a default of true.
        mEditor.putBoolean(mContext.getString(2131429164), flag).commit();
    }

    private void setDiscoverFlag2(boolean flag) {
        mEditor.putBoolean(mContext.getString(2131429163), flag).commit();
    }

    private void setDiscoverFlag3(boolean flag) {
        mEditor.putBoolean(mContext.getString(2131429166), flag).commit();
    }

    private void setDiscoverFlag4(boolean flag) {
        mEditor.putBoolean(mContext.getString(2131429165), flag).commit();
    }

    private void setDiscoverFlag5(boolean flag) {
        mEditor.putBoolean(mContext.getString(2131429167), flag).commit();
    }

    /**
     * This re-binds the preferences and editor. A null context keeps the current mContext.
     * Assigning a new editor drops any puts still pending in the old one, since they were never
     * committed.
     */
    private void init(Context context) {
        // A null argument keeps the current context. The constructor has already dereferenced that
        // context, so it is non-null once an instance exists.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // This uses the same mode rule as the constructor: MODE_MULTI_PROCESS when SDK_INT is 9 or
        // above, and MODE_PRIVATE at 8 or below.
        int mode = Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS
                : Context.MODE_PRIVATE;
        // In multi-process mode, asking for the file again reloads it when another process has
        // changed it on disk. Values written elsewhere can therefore show up after this call.
        mSharedPreferences = mContext.getSharedPreferences(
                "setting", mode);
        mEditor = mSharedPreferences.edit();
    }

    private void setShowPublisherYanzhi(boolean value) {
        // This writes the shared key isShowPublisherYanzhi reads.
        mEditor.putBoolean("is_show_publisher_yanzhi", value).commit();
    }

    private void setMygiftGuideShown(boolean guideShown) {
        mEditor.putBoolean(Variables.user_id + "mygift_guide_show", guideShown);
    }

    private void setShownPopularityPageGuide(boolean shown) {
        // hasShownPopularityPageGuide reads this shared flag with a default of false.
        mEditor.putBoolean("has_shown_popularity_page_guide", shown).commit();
    }

    private void setSettingDefaultString(String value) {
        // This writes the resource-keyed string getSettingDefaultString reads. Storing null
        // removes the entry, after which that getter returns "default" again.
        mEditor.putString(mContext.getString(2131427966), value).commit();
    }

    private static void onDestroy() {
    }

    /**
     * The longitude is narrowed to float before it is stored. Near 116 degrees a float step is
     * about 7.6e-6 degrees, so 116.397128 comes back as roughly 116.39713.
     */
    private void setDiscoverLongitude(double longitude) {
        mEditor.putFloat("discover_longitude", (float) longitude).commit();
    }

    private void setUserIntSetting21(int value) {
        // This writes the per-user int getUserIntSetting21 reads, which defaults to 0.
        mEditor.putInt(Variables.user_id + mContext.getString(2131427965), value).commit();
    }

    private void setAnchorAuthStatus(int status) {
        // This pairs with getAnchorAuthStatus. A stored -1 reads the same as never storing,
        // because -1 is that getter's default.
        mEditor.putInt(Variables.user_id + "anchor_auth_status", status).commit();
    }

    /**
     * The latitude is stored as a float like the longitude. Values keep about seven significant
     * digits.
     */
    private void setDiscoverLatitude(double latitude) {
        mEditor.putFloat("discover_latitude", (float) latitude).commit();
    }

    /**
     * This stores an int under a fixed key, and getPhotoSmearPenWidth reads it back with a default
     * of 50.
     */
    private void setPhotoSmearPenWidth(int penWidth) {
        mEditor.putInt("photo_smear_pen_width", penWidth).commit();
    }

    private void setLikeTypeCount(int count) {
        // This writes the shared count getLikeTypeCount reads with default 0.
        mEditor.putInt("like_type_count", count).commit();
    }

    private void setLikePkgId(int id) {
        // The package id is per user. getLikePkgId returns 1 when a user has no entry, so storing
        // 1 and storing nothing read the same.
        mEditor.putInt(Variables.user_id + "_like_pkg_id", id).commit();
    }

    private void setLiveNewTaskLevel(int level) {
        // The level is per user. getLiveNewTaskLevel also defaults to 1, so a stored 1 cannot be
        // told apart from no entry.
        mEditor.putInt(Variables.user_id + "live_new_task_level", level).commit();
    }

    /**
     * Only the instant is kept. The Calendar's time zone and other fields are not saved, and a
     * null value throws before anything is put.
     */
    public final void setStampCalendar(Calendar value) {
        mEditor.putLong(mContext.getString(2131429302), value.getTimeInMillis()).commit();
    }

    /**
     * The key is used exactly as given, with no user_id prefix, so the entry is shared by all
     * users.
     */
    public final void setString(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public final boolean isUserFlag33Set() {
        // The flag is per user and defaults to false. setUserFlag33 writes it, and setHasLoggedIn,
        // setLoggedIn and setLoginState all forward there. isUserFlag2Set, isLoggedIn and isLogin
        // all return this method's result, so six names share one stored boolean.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428478), false);
    }

    /**
     * 0 is returned when no group id has been stored.
     */
    public final long getStampGroupId() {
        return mSharedPreferences.getLong("stamp_group_id", 0L);
    }

    public final boolean isCollegeTaskActivity() {
        // This per-user flag reads true until an entry exists for the current user.
        return mSharedPreferences.getBoolean(Variables.user_id + "college_task_activity", true);
    }

    public final boolean isHardwareEncode() {
        // Hardware encoding is reported as on until it is explicitly stored as false.
        return mSharedPreferences.getBoolean("hardware_encode", true);
    }

    public final int getLoginType() {
        // This shared int is 0 when unset. setLoginType and storeLoginMode both write it.
        return mSharedPreferences.getInt("login_type", 0);
    }

    /**
     * -1 is returned when the current user has no stored strategy.
     */
    public final int getRegisterStrategy() {
        return mSharedPreferences.getInt(Variables.user_id + "register_strategy", -1);
    }

    public final boolean isUserFlag34Set() {
        // The prefix pattern matches the other user flags, but this flag defaults to true, while
        // flag 33 defaults to false. setUserFlag34 writes the key.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428272), true);
    }

    public final boolean isUserFlag37Set() {
        // The flag is per user and false by default. setUserFlag37 and setShowMessageView both
        // write it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428639), false);
    }

    /**
     * The default is the text "{}", which parses as an empty JSON object when no cache has been
     * saved.
     */
    public final String getBindIdCardCache() {
        return mSharedPreferences.getString(Variables.user_id + "bind_id_card_cache", "{}");
    }

    public final long getLastShowLiveAdTime() {
        // Nothing follows the fixed text in this key, while getLiveAdShowTime appends an id. For
        // user 7 and id "3", the keys are "7last_show_live_ad_time" and
        // "7last_show_live_ad_time3".
        return mSharedPreferences.getLong(Variables.user_id + "last_show_live_ad_time", 0L);
    }

    public final int getRegisterDays() {
        // The day count is per user, 0 when unset, and setRegisterDays writes it.
        return mSharedPreferences.getInt(Variables.user_id + "register_days", 0);
    }

    /**
     * -1 is returned when the current user has no stored record.
     */
    public final int getFirstSignInRecord() {
        return mSharedPreferences.getInt(Variables.user_id + "First_SignIn_Record", -1);
    }

    public final boolean isSettingFlag1() {
        // The shared setting flags use a different default for each key. This one is true, so the
        // flag stays on until setSettingFlag1(false) is committed.
        return mSharedPreferences.getBoolean(mContext.getString(2131427795), true);
    }

    public final boolean isSettingFlag2() {
        return mSharedPreferences.getBoolean(mContext.getString(2131427801), true);
    }

    public final boolean isSettingFlag3() {
        // This flag defaults to false, unlike flags 1 and 2.
        return mSharedPreferences.getBoolean(mContext.getString(2131427802), false);
    }

    public final int getSettingInt1() {
        // This shared int is 0 when unset, and setSettingInt1 writes it.
        return mSharedPreferences.getInt(mContext.getString(2131427797), 0);
    }

    public final int getSettingInt2() {
        return mSharedPreferences.getInt(mContext.getString(2131427799), 0);
    }

    public final int getSettingInt3() {
        // 8 is returned until setSettingInt3 stores a value.
        return mSharedPreferences.getInt(mContext.getString(2131427796), 8);
    }

    public final int getSettingInt4() {
        return mSharedPreferences.getInt(mContext.getString(2131427798), 0);
    }

    public final boolean isSettingFlag4() {
        return mSharedPreferences.getBoolean(mContext.getString(2131427806), true);
    }

    public final boolean isSettingFlag5() {
        return mSharedPreferences.getBoolean(mContext.getString(2131427800), true);
    }

    public final boolean isSettingFlag6() {
        return mSharedPreferences.getBoolean(mContext.getString(2131427803), true);
    }

    /**
     * The value is stored as epoch milliseconds, so the time zone of the returned Calendar is the
     * device default at read time.
     */
    public final Calendar getStampCalendar() {
        // Calendar.getInstance fills in the current time in the default zone and locale. The next
        // line replaces the time, so only the zone and locale carry over.
        Calendar date = Calendar.getInstance();
        // When nothing has been stored, the millis default to 0, so the Calendar holds the epoch
        // instant, 1970-01-01T00:00Z, rather than null.
        date.setTimeInMillis(mSharedPreferences.getLong(mContext.getString(2131429302), 0L));
        // Each call builds a new Calendar. Changing the returned object changes nothing in storage
        // until it is passed to setStampCalendar.
        return date;
    }

    public final int getUserIntSetting2() {
        // This defaults to 2 for a user with no entry, as do settings 3, 4 and 6. Setting 5
        // defaults to 0 and setting 7 to 5.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428594), 2);
    }

    public final int getUserIntSetting3() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428595), 2);
    }

    public final int getUserIntSetting4() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428596), 2);
    }

    public final int getUserIntSetting5() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428592), 0);
    }

    public final int getUserIntSetting6() {
        // setPhotoUploadRemindPeriodTime writes this entry through setUserIntSetting6.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428597), 2);
    }

    public final int getUserIntSetting7() {
        // setPhotoUploadRemindPhotoCount writes this entry through setUserIntSetting7.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428590), 5);
    }

    public final String getUserStringSetting() {
        // This per-user string is "" when missing, and setUserStringSetting writes it.
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131428598), "");
    }

    public final long getUserLongSetting() {
        // setUserLongSetting writes the same user_id-plus-resource key read here.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428591), 0L);
    }

    public final boolean isUserFlag7Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428262), true);
    }

    public final boolean isUserFlag8Set() {
        // The flag defaults to true for each user. setUserFlag8 writes it directly, and
        // setShowCompleteData forwards there.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428261), true);
    }

    public final long getUserLongSetting4() {
        // setUserLongSetting4 writes this key, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428063), 0L);
    }

    public final int getUserIntSetting8() {
        // -1 marks a user with no entry, and setUserIntSetting8 writes the key.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131427907), -1);
    }

    public final String getUserStringSetting3() {
        // The default comes from a string resource resolved through
        // RenrenApplication.getContext(), not mContext. Java evaluates that argument on every
        // call, even when an entry exists, so that context must be non-null here.
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131427906),
                RenrenApplication.getContext().getString(2131428781));
    }

    public final boolean isUserFlag9Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428676), false);
    }

    public final int getUserIntSetting9() {
        // getFriendsCount and getNewsCount both return this value, and setFriendsNewsCount and
        // setNewsCount both write it, so the two names share one stored count.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428085), 0);
    }

    public final int getUserIntSetting10() {
        // getBirthdayCount returns this per-user int, and setUserIntSetting10 writes it.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428071), 0);
    }

    public final int getGreetCount() {
        // The key is user_id + "_greet_count", so user 7 reads "7_greet_count". setGreetCount
        // writes the same key.
        return mSharedPreferences.getInt(
                Variables.user_id + "_greet_count", 0);
    }

    public final int getUserIntSetting11() {
        // getNewFeedAllCount and getNewFeedCount both return this one value.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428545), 0);
    }

    public final int getUserIntSetting12() {
        // getNewFeedPhotoCount and getNotifyNewFeedPhotoCount both return this value.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428547), 0);
    }

    public final int getUserIntSetting13() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428544), 0);
    }

    public final int getUserIntSetting14() {
        // getNewFeedOtherCount and getNotifyNewFeedOtherCount both return this value.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428546), 0);
    }

    public final int getUserIntSetting15() {
        // Four names share this entry. getGameCenterMessageCount and getGameCenterNewsCount read
        // it, and setGameCenterMessageCount and setGameCenterNewsCount write it, so a message
        // count and a news count overwrite each other.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428104), 0);
    }

    public final boolean isUserFlag10Set() {
        // getGameCenterHasEnterBubble returns this flag, which defaults to false.
        // setGameCenterHasEnterBubble writes it through setUserFlag10.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428105), false);
    }

    public final boolean isUserFlag11Set() {
        // The flag is per user, false when unset, and setUserFlag11 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131429313), false);
    }

    /**
     * The default is three comma-separated boolean words, so callers splitting on commas always
     * get three parts when nothing has been stored.
     */
    public final String getGossipInfo() {
        // The stored text comes back exactly as setGossipInfo wrote it. Nothing checks that it
        // still splits into three comma-separated parts.
        return mSharedPreferences.getString(
                Variables.user_id + "gossipinfo", "false,false,false");
    }

    /**
     * This returns null when nothing has been stored, so callers must check for null before use.
     */
    public final String getGossipResult() {
        // Unlike getGossipInfo, this getter has no fallback text for a missing entry.
        return mSharedPreferences.getString(
                Variables.user_id + "gossipresult", null);
    }

    public final boolean isUserFlag12Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428526), false);
    }

    public final boolean isUserFlag13Set() {
        // isAddFriendNew returns this flag, which defaults to true. setAddFriendNew writes it
        // through setUserFlag13.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131427705), true);
    }

    public final int getUserIntSetting16() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428549), 0);
    }

    public final int getUserIntSetting17() {
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428563), 0);
    }

    public final boolean isUserFlag14Set() {
        // The flag defaults to true for a user with no entry, and setUserFlag14 writes the key.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428253), true);
    }

    public final boolean isUserFlag15Set() {
        // The flag is per user, false when missing, and setUserFlag15 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428187), false);
    }

    public final boolean isUserFlag16Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428192), false);
    }

    public final boolean isUserFlag17Set() {
        // isLoadAlarmSet returns this flag. setUserFlag17 writes it, and setLoadAlarmSet forwards
        // there.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428258), false);
    }

    public final long getUserLongSetting5() {
        // setUserLongSetting5 skips its write when user_id is not positive, so for user_id 0 this
        // normally reads the default 0.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428107), 0L);
    }

    /**
     * The user_id goes at the end of this key, not the front. For example, user 7 reads
     * "last_show_recent_photo_time_in_seconds_7".
     */
    public final long getLastShowRecentPhotoTime() {
        return mSharedPreferences.getLong(
                "last_show_recent_photo_time_in_seconds_" + Variables.user_id, 0L);
    }

    public final String getUserStringSetting4() {
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131428511), "");
    }

    public final boolean isShowGameGuide() {
        // The flag is per user and reads true until an entry is stored. setShowGameGuide and
        // setNeedShowGuessGameGuide write this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "_is_show_game_guide", true);
    }

    public final boolean isSettingFlag7() {
        // This shared flag defaults to false. isBlockStranger and isStrangerBlocked read it, and
        // setSettingFlag7, saveBlockStranger and setStrangerBlocked write it.
        return mSharedPreferences.getBoolean(mContext.getString(2131428249), false);
    }

    public final boolean isUserFlag19Set() {
        // The flag is per user, false by default, and setUserFlag19 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428593), false);
    }

    public final boolean isSettingFlag8() {
        // This shared flag defaults to true, and setSettingFlag8 writes it.
        return mSharedPreferences.getBoolean(mContext.getString(2131427805), true);
    }

    public final int getSettingInt5() {
        return mSharedPreferences.getInt(mContext.getString(2131428632), -1);
    }

    public final boolean isUserFlag20Set() {
        // isContactUploadEnabled returns this flag, and setContactUploadEnabled writes it through
        // setUserFlag20. It defaults to false.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428251), false);
    }

    public final boolean isUserFlag21Set() {
        // The flag is per user, defaults to true, and setUserFlag21 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428250), true);
    }

    public final String getVersionForLiveGameGuide() {
        // This shared string reads "default" until setVersionForLiveGameGuide stores a value.
        return mSharedPreferences.getString("version_for_live_game_guide", "default");
    }

    public final int getSettingInt6() {
        // getPhotoQuality, getUploadImageQuality, getUploadQualityId and getUploadQualityOptionId
        // all return this shared int, and the last two widen it to long. setSettingInt6 writes it.
        return mSharedPreferences.getInt(mContext.getString(2131429305), 2131623956);
    }

    public final int getSettingInt7() {
        // 4 is returned until setSettingInt7 stores a value, and that same setter also pushes the
        // value to ImageController.
        return mSharedPreferences.getInt(mContext.getString(2131428053), 4);
    }

    public final boolean isUserFlag22Set() {
        // The flag is per user and defaults to true, and setUserFlag22 writes the key.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131429405), true);
    }

    public final boolean isUserFlag23Set() {
        // setPlugPageEnabled forwards to setUserFlag23, which writes this per-user flag. A missing
        // entry reads true.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428724), true);
    }

    public final boolean isUserFlag24Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428725), true);
    }

    public final boolean isUserFlag25Set() {
        // isDayNightEnabled, isNightModeEnabled and isShieldEnabled all return this one flag.
        // saveNightMode, setDayNightEnabled and setShieldEnabled all write it through
        // setUserFlag25, so changing any of those names changes all three reads.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428654), false);
    }

    /**
     * setUserLongSetting6 writes this key and logs the value it stores.
     */
    public final long getUserLongSetting6() {
        // This group of per-user longs defaults to 1, not 0, until a value is set.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131427883), 1L);
    }

    public final long getUserLongSetting7() {
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428600), 1L);
    }

    public final long getUserLongSetting8() {
        // getLastNotifyNewsId returns this value, so a user with no entry gets 1 from that getter
        // as well.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428674), 1L);
    }

    public final long getUserLongSetting9() {
        // getNotifyNewsNid returns this value. setNotifyNewsNid and setNotifyNewsStartNid both
        // write it through setUserLongSetting9, so the later call wins.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428675), 1L);
    }

    public final long getUserLongSetting10() {
        // setCommonNewsStartNid and setRewardNewsStartNid both write this entry through
        // setUserLongSetting10. A write from one replaces the value set by the other.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428086), 1L);
    }

    public final long getUserLongSetting11() {
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428296), 0L);
    }

    public final long getUserLongSetting12() {
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428997), 0L);
    }

    public final long getUserLongSetting13() {
        // getLastRewardNewsId returns this value, with its default of 0.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428998), 0L);
    }

    public final int getUserIntSetting18() {
        // setCommonNewsCount writes this count through setUserIntSetting18.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131427882), 0);
    }

    public final int getUserIntSetting19() {
        // getMessageNotifyCount, getNewsNotifyCount, getNotifyMessageCount and getNotifyNewsCount
        // all return this count. setNotifyNewsCount writes it.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428673), 0);
    }

    public final int getUserIntSetting20() {
        // getRewardNewsCount reads this count. setRewardCount and setRewardNewsCount both write it
        // through setUserIntSetting20.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428996), 0);
    }

    /**
     * This returns null, not an empty string, when the entry is missing.
     */
    public final String getDefaultStringSetting3() {
        return mSharedPreferences.getString(mContext.getString(2131428066), null);
    }

    public final boolean isDefaultHead() {
        // The flag is per user and true until stored. This key is separate from the
        // "default_head_enabled" entry that isDefaultHeadEnabled reads.
        return mSharedPreferences.getBoolean(Variables.user_id + "is_defaut_head", true);
    }

    public final boolean isMainPrivacy() {
        // getMainPrivacy also returns this value, and setMainPrivacy writes it. A missing entry
        // reads true.
        return mSharedPreferences.getBoolean(Variables.user_id + "_main_privacy", true);
    }

    public final boolean isShowGreetMask() {
        // The guide and mask flags here use plain keys with no user prefix and default to true.
        // Once a setter stores false, the stored value applies whatever user_id holds.
        return mSharedPreferences.getBoolean("show_greet_mask", true);
    }

    public final boolean isShowGreetHelperMask() {
        return mSharedPreferences.getBoolean("show_greet_helper_mask", true);
    }

    public final boolean isShowPublisherWriteBlogGuide() {
        return mSharedPreferences.getBoolean("show_publisher_write_blog_guide", true);
    }

    public final boolean isShowPublisherWxwbGuide() {
        return mSharedPreferences.getBoolean("show_publisher_wxwb_guide", true);
    }

    public final boolean isShowPhotoPublisherShareGuide() {
        return mSharedPreferences.getBoolean("show_photo_publisher_share_guide", true);
    }

    public final boolean isShowSharePublisherShareGuide() {
        return mSharedPreferences.getBoolean("show_share_publisher_share_guide", true);
    }

    public final boolean isSettingFlag9() {
        // isBlogGuideEnabled reads this flag, which defaults to true. setBlogGuideEnabled reaches
        // it through setSettingFlag9.
        return mSharedPreferences.getBoolean(mContext.getString(2131428266), true);
    }

    public final boolean isSettingFlag10() {
        return mSharedPreferences.getBoolean(mContext.getString(2131428276), true);
    }

    public final boolean isSettingFlag11() {
        // isNewRegisterUser returns this shared flag, which defaults to false. setSettingFlag11
        // and setNewRegisterUser write it.
        return mSharedPreferences.getBoolean(mContext.getString(2131428263), false);
    }

    public final boolean isUserFlag26Set() {
        // The flag is per user, defaults to true, and setUserFlag26 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428277), true);
    }

    public final boolean isUserFlag27Set() {
        // The flag is per user, false when unset, and setUserFlag27 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428411), false);
    }

    public final boolean isSettingFlag12() {
        // This shared flag defaults to true, and setSettingFlag12 writes it.
        return mSharedPreferences.getBoolean(mContext.getString(2131428536), true);
    }

    public final boolean isConvertUgc() {
        // This shared flag reads false until setConvertUgc stores a value.
        return mSharedPreferences.getBoolean("convert_ugc", false);
    }

    public final boolean isUserFlag28Set() {
        // The flag is per user, false by default, and setUserFlag28 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428274), false);
    }

    public final String getSettingString1() {
        // This shared string is "" when unset. setSettingString1 and savePhoneNumber both write
        // it.
        return mSharedPreferences.getString(mContext.getString(2131429312), "");
    }

    public final long getUserLongSetting17() {
        // setUserLongSetting17 writes this per-user long, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428284), 0L);
    }

    public final int getUserIntSetting22() {
        // setUserIntSetting22 writes this per-user int, and it reads 0 when unset.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131428027), 0);
    }

    public final boolean isUserFlag39Set() {
        // The flag is per user, defaults to true, and setUserFlag39 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131429158), true);
    }

    public final boolean isUserFlag40Set() {
        // getImportHeadImageFlag returns this flag, which defaults to true. setImportHeadImageFlag
        // writes it through setUserFlag40.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428219), true);
    }

    public final String getUserStringSetting2() {
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131429444), "");
    }

    public final long getUserLongSetting2() {
        // -1 is returned until setUserLongSetting2 stores a value for a positive user_id.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131429445), -1L);
    }

    public final boolean isAllowRemindPhotoUpload() {
        // The user id is a suffix here, so user 7 reads
        // "is_allow_remind_photo_upload_from_newsfeed_7". setAllowRemindPhotoUpload builds the
        // same form, and the default is true.
        return mSharedPreferences.getBoolean("is_allow_remind_photo_upload_from_newsfeed_" + Variables.user_id, true);
    }

    public final int getUserIntSetting23() {
        // This defaults to 101 when the current user has no entry, and setUserIntSetting23 writes
        // it.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131429496), 101);
    }

    public final long getUserLongSetting3() {
        // setUserLongSetting3 writes this per-user long, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131429497), 0L);
    }

    public final boolean isUserFlag41Set() {
        // The flag is per user, defaults to true, and setUserFlag41 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131427908), true);
    }

    public final String getUserStringSetting6() {
        // This per-user string is "" when unset, and setUserStringSetting6 writes it.
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131427909), "");
    }

    public final long getUserLongSetting19() {
        // getLastResidentHeartTime returns this value, and setUserLongSetting19 writes it.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428729), 0L);
    }

    public final boolean isSettingFlag13() {
        // shouldShowProfileGuide returns this shared flag, which defaults to true.
        // setShowProfileGuide forwards to setSettingFlag13.
        return mSharedPreferences.getBoolean(mContext.getString(2131428275), true);
    }

    /**
     * The value is boxed, but the primitive default 0L means this never returns null. The key puts
     * user_id after the resource text, unlike most per-user keys, which put it before.
     */
    public final Long getUserLongSetting20() {
        // setUserLongSetting20 builds the key in the same order, resource text first and then
        // user_id, so both sides meet on one entry.
        return mSharedPreferences.getLong(mContext.getString(2131427854) + Variables.user_id, 0L);
    }

    public final String getVipInfo() {
        return mSharedPreferences.getString(Variables.user_id + "_VipInfo", "");
    }

    public final boolean isVipPayResult() {
        // The VIP pay result, head decoration and dynamic cover flags are per user and default to
        // false. setVipPayResult, setHeadDecoration and setDynamicCover write them.
        return mSharedPreferences.getBoolean(Variables.user_id + "_VipPayResult", false);
    }

    public final boolean isHeadDecoration() {
        return mSharedPreferences.getBoolean(Variables.user_id + "_HeadDecoration", false);
    }

    public final String getHeadDecorationUrl() {
        // No underscore follows the id in the URL key, so user 7 uses "7HeadDecorationUrl", unlike
        // "7_HeadDecoration" for the flag.
        return mSharedPreferences.getString(Variables.user_id + "HeadDecorationUrl", "");
    }

    public final boolean isShowRedBubbleForGift() {
        // The flag is per user, defaults to true, and setShowRedBubbleForGift writes the key.
        return mSharedPreferences.getBoolean(Variables.user_id + "_show_red_bubble_for_gift", true);
    }

    public final boolean isDynamicCover() {
        return mSharedPreferences.getBoolean(Variables.user_id + "_DynamicCover", false);
    }

    public final String getDynamicCoverUrl() {
        // The same pattern applies here: "7DynamicCoverUrl" holds the URL and "7_DynamicCover"
        // holds the flag.
        return mSharedPreferences.getString(Variables.user_id + "DynamicCoverUrl", "");
    }

    /**
     * This returns null when the entry is missing.
     */
    public final String getDefaultStringSetting() {
        return mSharedPreferences.getString(mContext.getString(2131428287), null);
    }

    /**
     * This returns null when the entry is missing.
     */
    public final String getDefaultStringSetting2() {
        return mSharedPreferences.getString(mContext.getString(2131429031), null);
    }

    public final boolean isUserFlag35Set() {
        // The flag is per user, false by default, and setUserFlag35 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131427694), false);
    }

    public final long getUpdateStampJsonTime() {
        // setUpdateStampJsonTime and setStampUpdateTime both write this shared long.
        return mSharedPreferences.getLong("update_stamp_json_time", 0L);
    }

    public final String getUserStringSetting7() {
        // getShareBarData returns this string. setUserStringSetting7, saveShareData and
        // setShareBarData all write it.
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131429151), "");
    }

    public final boolean isUserFlag29Set() {
        // The flag is per user, defaults to true, and setUserFlag29 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131429145), true);
    }

    public final boolean isUserFlag30Set() {
        // needShowGuide and needShowWxGuide both return this flag, which defaults to true.
        // setUserFlag30 and setNeedShowWxGuide write it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428539), true);
    }

    /**
     * 44 is returned until setWeatherCode stores a value.
     */
    public final int getWeatherCode() {
        return mSharedPreferences.getInt("weather_code", 44);
    }

    /**
     * 50 is returned until a width has been stored.
     */
    public final int getPhotoSmearPenWidth() {
        return mSharedPreferences.getInt("photo_smear_pen_width", 50);
    }

    public final long getRegisterTime() {
        // getRegisterTimeValue returns this value too, and setRegisterTime writes the key.
        return mSharedPreferences.getLong(Variables.user_id + "register_time", 0L);
    }

    public final int getForceLoginType() {
        // This shared int is 0 when unset, and setForceLoginType writes it.
        return mSharedPreferences.getInt("force_login_type", 0);
    }

    /**
     * -99 is returned when no tab id has ever been stored.
     */
    public final long getStampTabId() {
        return mSharedPreferences.getLong("stamp_tab_id", -99L);
    }

    public final boolean isInitStampJson() {
        // This shared flag reads false until setInitStampJson stores a value.
        return mSharedPreferences.getBoolean("is_init_stamp_json", false);
    }

    public final boolean isPublisherWxSelect() {
        // The publisher and share-publisher select flags are per user and default to false. Each
        // getter has a setter that uses the same key.
        return mSharedPreferences.getBoolean(Variables.user_id + "publisher_is_wx_select", false);
    }

    public final boolean isPublisherWbSelect() {
        return mSharedPreferences.getBoolean(Variables.user_id + "publisher_is_wb_select", false);
    }

    public final boolean isMygiftLikeGuideShown() {
        return mSharedPreferences.getBoolean(Variables.user_id + "mygift_like_guide_show", false);
    }

    public final boolean isPublisherQqSelect() {
        return mSharedPreferences.getBoolean(Variables.user_id + "publisher_is_qq_select", false);
    }

    public final boolean isSharePublisherWxSelect() {
        return mSharedPreferences.getBoolean(Variables.user_id + "share_publisher_is_wx_select", false);
    }

    public final boolean isSharePublisherWbSelect() {
        return mSharedPreferences.getBoolean(Variables.user_id + "share_publisher_is_wb_select", false);
    }

    public final boolean isSharePublisherQqSelect() {
        return mSharedPreferences.getBoolean(Variables.user_id + "share_publisher_is_qq_select", false);
    }

    public final int getHasWatchedLiveTime() {
        // The watched-live time and the star count and time are per-user ints that read 0 when
        // unset.
        return mSharedPreferences.getInt(Variables.user_id + "has_watched_live_time", 0);
    }

    public final int getNextGetStarCount() {
        return mSharedPreferences.getInt(Variables.user_id + "next_get_star_count", 0);
    }

    public final int getNextGetStarTime() {
        return mSharedPreferences.getInt(Variables.user_id + "next_get_star_time", 0);
    }

    public final String getUserStringSetting8() {
        return mSharedPreferences.getString(Variables.user_id + mContext.getString(2131428680), "");
    }

    public final boolean isUserFlag42Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428538), false);
    }

    public final int getWatchCount() {
        // The count is per user, setWatchCount writes it, and the default is 0.
        return mSharedPreferences.getInt(Variables.user_id + "_watch_count", 0);
    }

    public final boolean isShieldWatch() {
        // The flag is per user and reads true until setShieldWatch stores a value.
        return mSharedPreferences.getBoolean(Variables.user_id + "_shield_watch", true);
    }

    public final int getShieldWatchedTime() {
        // This defaults to 2 for a user with no entry.
        return mSharedPreferences.getInt(Variables.user_id + "_shield_watched_time", 2);
    }

    public final long getRedPointTimeByWatched() {
        // setRedPointTimeByWatched writes this per-user time, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + "_red_point_time_by_watched", 0L);
    }

    public final boolean isNotifyByWatched() {
        // setNotifyByWatched writes this flag, and a missing entry reads true.
        return mSharedPreferences.getBoolean(Variables.user_id + "_notify_by_watched", true);
    }

    public final long getRemindTimeByGreet() {
        // setRemindTimeByGreet writes this per-user time, and it defaults to 0.
        return mSharedPreferences.getLong(Variables.user_id + "_remind_time_by_greet", 0L);
    }

    public final boolean isRemindByGreet() {
        // isGreetRemindEnabled returns this flag, and setRemindByGreet writes it. The default is
        // false.
        return mSharedPreferences.getBoolean(Variables.user_id + "_remind_by_greet", false);
    }

    public final boolean isShowShareChainsDefault() {
        // setShowShareChainsDefault writes this per-user flag, and a missing entry reads true.
        return mSharedPreferences.getBoolean(Variables.user_id + "_is_show_share_chains_default", true);
    }

    public final boolean isUserFlag36Set() {
        // The flag is per user, false by default, and setUserFlag36 writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428273), false);
    }

    public final boolean isEasyShareUserFlagSet() {
        // The key has no user prefix despite the method name, so one value serves every user.
        // setEasyShareUserFlag writes the same key.
        return mSharedPreferences.getBoolean(mContext.getString(2131428265), false);
    }

    public final int getPushCount() {
        return mSharedPreferences.getInt(mContext.getString(2131429303), 99);
    }

    public final int getThirdLoginType() {
        return mSharedPreferences.getInt("third_login_type", -1);
    }

    public final boolean isShowPhotoNewsfeedGuide() {
        // The key includes the app version name, so each new version reads a fresh entry and
        // starts again from the default true.
        return mSharedPreferences.getBoolean("is_show_photo_newsfeed_guide_" + AppConfig.getVersionName(), true);
    }

    /**
     * This key also ends with user_id, for example "isvistnews7".
     */
    public final boolean isVisitNews() {
        return mSharedPreferences.getBoolean("isvistnews" + Variables.user_id, false);
    }

    public final boolean isSaiyaren() {
        // The saiyaren flag and the forced saiyaren type use shared keys, with defaults false and
        // 0. setSaiyaren and setForceSaiyarenType write them, while setSaiya writes a separate
        // per-user key.
        return mSharedPreferences.getBoolean("is_saiyaren", false);
    }

    public final boolean isHomepageOpenLive() {
        // The flag is per user, defaults to true, and setHomePageOpenLive writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + "is_homepage_open_live", true);
    }

    public final boolean isRenrenIdEndWith01() {
        // This key is shared, and setRenrenIdEndWith01 writes it. It is separate from the per-user
        // entry that isUserIdEndWith01 reads.
        return mSharedPreferences.getBoolean("is_renren_id_end_with_01", false);
    }

    public final int getForceSaiyarenType() {
        return mSharedPreferences.getInt("force_saiyaren_type", 0);
    }

    public final boolean isGoToCashRedPacketsH5() {
        // This shared flag is false until setGoToCashRedPacketsH5 stores a value.
        return mSharedPreferences.getBoolean("go_to_cash_red_packets_h5", false);
    }

    public final String getLastEnterLiveRoom() {
        // This per-user string is "" when unset, and setLastEnterLiveRoom uses the same key.
        return mSharedPreferences.getString(Variables.user_id + "last_enter_live_room", "");
    }

    public final boolean canGetStarDust() {
        return mSharedPreferences.getBoolean(Variables.user_id + "can_get_star_dust", false);
    }

    public final long getLastBuyLuckyBag() {
        // setLastBuyLuckyBag writes this per-user timestamp, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + "last_buy_lucky_bag", 0L);
    }

    public final boolean canBuyLuckyBag() {
        // This per-user flag reads true when the current user has no entry.
        return mSharedPreferences.getBoolean(Variables.user_id + "can_buy_lucky_bag", true);
    }

    /**
     * -1 is returned when the current user has no stored value, which differs from any value a
     * boolean-style setter would write.
     */
    public final int getPublisherPrivacyIsOpen() {
        return mSharedPreferences.getInt(Variables.user_id + "publisher_privacy_is_open", -1);
    }

    public final boolean isLoginToDiscover() {
        // This shared flag defaults to false, and setLoginToDiscover writes it.
        return mSharedPreferences.getBoolean("is_login_to_discover", false);
    }

    public final boolean hasQrCode() {
        // The flag is per user, and setHasQrCode writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + "has_qr_code", false);
    }

    public final boolean isNewMode() {
        // The flag is per user, defaults to false, and setNewMode writes it.
        return mSharedPreferences.getBoolean(Variables.user_id + "is_new_mode", false);
    }

    public final long getLastShowRedPkgTime() {
        // setLastShowRedPkgTime writes this per-user time, and it reads 0 when unset.
        return mSharedPreferences.getLong(Variables.user_id + "_last_show_red_pkg_time", 0L);
    }

    public final boolean isShowLogMonitor() {
        // This reads the shared key that setLogMonitorChanged and setShowLogMonitor write.
        return mSharedPreferences.getBoolean("is_show_log_monitor", false);
    }

    public final boolean isLivePreShareToPyq() {
        // The live-preview share and first-open flags are shared and default to true.
        return mSharedPreferences.getBoolean("live_pre_is_share_to_pyq", true);
    }

    public final boolean isLivePreFirstOpen() {
        return mSharedPreferences.getBoolean("live_pre_is_first_open", true);
    }

    public final String getLivePreLastCoverImgUrl() {
        // This shared URL is "" until setLivePreLastCoverImgUrl stores one.
        return mSharedPreferences.getString("live_pre_last_cover_img_url", "");
    }

    public final boolean hasLivePopularPeople() {
        // This reads the per-user key that both setLivePopularPeople and setPopularPeopleEnabled
        // write. A missing entry reads false.
        return mSharedPreferences.getBoolean(Variables.user_id + "live_have_popular_people", false);
    }

    public final boolean isLiveQualityHigh() {
        // This key is shared and defaults to true. setLiveQualityGreat and setLiveQualityHigh both
        // write it.
        return mSharedPreferences.getBoolean("live_quality_high", true);
    }

    public final boolean isUserFlag43Set() {
        // The flag is per user, defaults to true, and setUserFlag43 writes the key.
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428256), true);
    }

    public final void setUserLongSetting11(long value) {
        // This stores under the current user's prefix, so a later user reads that user's own value
        // or the getter's default.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428296), value).commit();
    }

    public final void setUserLongSetting12(long value) {
        // This writes the entry getUserLongSetting12 reads, which defaults to 0.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428997), value).commit();
    }

    public final void setUserLongSetting13(long value) {
        // This writes the entry getUserLongSetting13 and getLastRewardNewsId read.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428998), value).commit();
    }

    public final void setUserLongSetting16(long value) {
        // The write is skipped entirely when user_id is zero or negative, so no entry is created
        // under a "0" or negative prefix.
        if (Variables.user_id > 0L) {
            mEditor.putLong(Variables.user_id + mContext.getString(2131428480), value).commit();
        }
    }

    public final void setUserLongSetting5(long value) {
        // As with setUserLongSetting16, nothing is stored unless user_id is positive.
        if (Variables.user_id > 0L) {
            mEditor.putLong(Variables.user_id + mContext.getString(2131428107), value).commit();
        }
    }

    /**
     * The suffix form must match getLastShowRecentPhotoTime exactly, or the two address different
     * entries.
     */
    public final void setLastShowRecentPhotoTime(long value) {
        mEditor.putLong(
                "last_show_recent_photo_time_in_seconds_" + Variables.user_id,
                value)
                .commit();
    }

    public final void setUserLongSetting17(long value) {
        // This writes the entry getUserLongSetting17 reads, under the current user's prefix.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428284), value).commit();
    }

    public final void setUserLongSetting18(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428285), value).commit();
    }

    public final void setUserLongSetting2(long value) {
        // Nothing is stored unless user_id is positive. Until a write happens, the getter returns
        // its -1 default.
        if (Variables.user_id > 0L) {
            mEditor.putLong(Variables.user_id + mContext.getString(2131429445), value).commit();
        }
    }

    public final void setUserLongSetting3(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131429497), value).commit();
    }

    public final void setUserLongSetting19(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428729), value).commit();
    }

    public final long getUserLongSetting21(long defaultValue) {
        // The caller supplies the default, and setUserLongSetting21 writes the same key.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131428286), defaultValue);
    }

    public final void setUserLongSetting21(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428286), value).commit();
    }

    public final long getUserLongSetting22(long defaultValue) {
        // The caller supplies the default, and setUserLongSetting22 writes the same key.
        return mSharedPreferences.getLong(Variables.user_id + mContext.getString(2131429161), defaultValue);
    }

    public final void setUserLongSetting22(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131429161), value).commit();
    }

    public final void setRedPointTimeByWatched(long redPointTimeByWatched) {
        // This writes the per-user key getRedPointTimeByWatched reads.
        mEditor.putLong(Variables.user_id + "_red_point_time_by_watched", redPointTimeByWatched).commit();
    }

    public final void setRemindTimeByGreet(long remindTimeByGreet) {
        // This writes the per-user key getRemindTimeByGreet reads.
        mEditor.putLong(Variables.user_id + "_remind_time_by_greet", remindTimeByGreet).commit();
    }

    public final void setUpdateStampJsonTime(long maxId) {
        // The argument is stored unchanged under this fixed key, and getUpdateStampJsonTime
        // returns 0 until then.
        mEditor.putLong("update_stamp_json_time", maxId).commit();
    }

    public final void setStampTabId(long id) {
        // This stores under a fixed key shared by all users, where getStampTabId reads it with a
        // default of -99.
        mEditor.putLong("stamp_tab_id", id).commit();
    }

    public final void setStampGroupId(long id) {
        // This long is shared. setLastStampGroupId and setSelectedStampGroupId forward here, and
        // getStampGroupId and getLastStampGroupId read it.
        mEditor.putLong("stamp_group_id", id).commit();
    }

    public final void setLastBuyLuckyBag(long timeStamp) {
        // getLastBuyLuckyBag reads this per-user key and defaults to 0.
        mEditor.putLong(Variables.user_id + "last_buy_lucky_bag", timeStamp).commit();
    }

    public final void setUserLongSetting4(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428063), value).commit();
    }

    /**
     * The key prefix is the caller's long, not Variables.user_id. For example, key 42 reads
     * "42has_Hot_Identification", and -1 is returned when unset.
     */
    public final int getHotIdentification(long key) {
        return mSharedPreferences.getInt(key + "has_Hot_Identification", -1);
    }

    public final void setLastShowLiveAdTime(long time) {
        // This writes the key without an id suffix. setLiveAdShowTime writes one entry for each id
        // instead.
        mEditor.putLong(Variables.user_id + "last_show_live_ad_time", time).commit();
    }

    public final void setUserLongSetting(long value) {
        // This writes the per-user long that getUserLongSetting reads with a default of 0.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428591), value).commit();
    }

    public final void setUserLongSetting6(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131427883), value).commit();
        // The log line is written after the commit and does not depend on whether the commit
        // succeeded.
        Methods.logInfo("ProcessNewsList", "SET start_nid = " + value);
    }

    public final void setUserLongSetting7(long value) {
        // This writes the per-user long getUserLongSetting7 reads, which defaults to 1.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428600), value).commit();
    }

    public final void setUserLongSetting8(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428674), value).commit();
    }

    public final void setUserLongSetting9(long value) {
        // setNotifyNewsNid and setNotifyNewsStartNid both end up here.
        mEditor.putLong(Variables.user_id + mContext.getString(2131428675), value).commit();
    }

    public final void setUserLongSetting10(long value) {
        mEditor.putLong(Variables.user_id + mContext.getString(2131428086), value).commit();
    }

    public final void setLoginHomeGuideChartListLoadTime(long time) {
        // This writes the shared load time that getLoginHomeGuideChartListLoadTime reads.
        mEditor.putLong("login_home_guide_chart_list_load_time", time).commit();
    }

    public final void setLastShowRedPkgTime(long time) {
        // This writes the per-user key that getLastShowRedPkgTime reads.
        mEditor.putLong(Variables.user_id + "_last_show_red_pkg_time", time).commit();
    }

    public final void setHardwareEncode(boolean enabled) {
        // This key is shared. isHardwareEncode reads true while no entry exists.
        mEditor.putBoolean("hardware_encode", enabled).commit();
    }

    public final void setMainPrivacy(boolean isPrivacy) {
        // This writes the key that isMainPrivacy and getMainPrivacy read.
        mEditor.putBoolean(Variables.user_id + "_main_privacy", isPrivacy).commit();
    }

    public final void setSettingFlag8(boolean flag8) {
        // This writes the shared key isSettingFlag8 reads, which defaults to true.
        mEditor.putBoolean(mContext.getString(2131427805), flag8).commit();
    }

    public final void setUserFlag20(boolean flag20) {
        // setContactUploadEnabled forwards here, and isContactUploadEnabled reads the result.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428251), flag20).commit();
    }

    public final void setUserFlag21(boolean flag21) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428250), flag21).commit();
    }

    public final void setUserFlag22(boolean flag22) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131429405), false).commit();
    }

    public final void setUserFlag23(boolean flag23) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428724), flag23).commit();
    }

    public final void setUserFlag24(boolean flag24) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428725), flag24).commit();
    }

    public final void setUserFlag25(boolean flag25) {
        // saveNightMode, setDayNightEnabled and setShieldEnabled all end up here.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428654), flag25).commit();
    }

    public final void setUserFlag9(boolean flag9) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428676), flag9).commit();
    }

    public final void setUserFlag10(boolean flag10) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428105), flag10).commit();
    }

    public final void setUserFlag11(boolean flag11) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131429313), flag11).commit();
    }

    public final void setUserFlag13(boolean flag13) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131427705), false).commit();
    }

    public final void setUserFlag14(boolean flag14) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428253), false).commit();
    }

    public final void setUserFlag34(boolean flag34) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428272), flag34).commit();
    }

    public final void setUserFlag33(boolean flag33) {
        // setHasLoggedIn, setLoggedIn and setLoginState all end up here.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428478), flag33).commit();
    }

    public final void setUserFlag38(boolean flag38) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428198), true).commit();
    }

    public final void setUserFlag15(boolean flag15) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428187), true).commit();
    }

    public final void setUserFlag17(boolean flag17) {
        // setLoadAlarmSet forwards here.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428258), flag17).commit();
    }

    public final void setShowGameGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_is_show_game_guide", false).commit();
    }

    public final void setSettingFlag7(boolean flag7) {
        // saveBlockStranger and setStrangerBlocked forward here, and the key has no user prefix.
        mEditor.putBoolean(mContext.getString(2131428249), flag7).commit();
    }

    public final void setUserFlag39(boolean flag39) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131429158), flag39).commit();
    }

    public final void setUserFlag32(boolean flag32) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428794), true).commit();
    }

    public final void setUserFlag45(boolean flag45) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428788), flag45).commit();
    }

    public final void setUserFlag40(boolean flag40) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428219), false).commit();
    }

    public final void setAllowRemindPhotoUpload(boolean isAllowRemindPhotoUpload) {
        // This uses the same suffix form as isAllowRemindPhotoUpload, so user 7 writes
        // "is_allow_remind_photo_upload_from_newsfeed_7".
        mEditor.putBoolean("is_allow_remind_photo_upload_from_newsfeed_" + Variables.user_id,
                isAllowRemindPhotoUpload).commit();
    }

    public final void setUserFlag7(boolean flag7) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428262), false).commit();
    }

    public final void setUserFlag8(boolean flag8) {
        // setShowCompleteData forwards here.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428261), flag8).commit();
    }

    public final void setSettingFlag1(boolean flag1) {
        // The numbered setting-flag setters write shared keys with no user prefix. Each getter
        // reads its key with its own default.
        mEditor.putBoolean(mContext.getString(2131427795), flag1).commit();
    }

    public final void setSettingFlag2(boolean flag2) {
        mEditor.putBoolean(mContext.getString(2131427801), flag2).commit();
    }

    public final void setSettingFlag3(boolean flag3) {
        mEditor.putBoolean(mContext.getString(2131427802), flag3).commit();
    }

    public final void setSettingFlag4(boolean flag4) {
        mEditor.putBoolean(mContext.getString(2131427806), flag4).commit();
    }

    public final void setSettingFlag6(boolean flag6) {
        mEditor.putBoolean(mContext.getString(2131427803), flag6).commit();
    }

    public final void setUserFlag19(boolean flag19) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428593), flag19).commit();
    }

    public final void setUserFlag27(boolean flag27) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428411), true).commit();
    }

    public final void setSettingFlag12(boolean flag12) {
        mEditor.putBoolean(mContext.getString(2131428536), false).commit();
    }

    public final void setConvertUgc(boolean convertUgc) {
        mEditor.putBoolean("convert_ugc", convertUgc).commit();
    }

    public final void setUserFlag28(boolean flag28) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428274), flag28).commit();
    }

    public final boolean setUserFlag31(boolean flag31) {
        // commit runs synchronously and returns whether the write reached storage, and this result
        // is passed back to the caller.
        return mEditor.putBoolean(Variables.user_id + mContext.getString(2131428278), flag31).commit();
    }

    public final void setUserFlag42(boolean flag42) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428538), flag42).commit();
    }

    public final void setShieldWatch(boolean shieldWatch) {
        mEditor.putBoolean(Variables.user_id + "_shield_watch", shieldWatch).commit();
    }

    public final void setNotifyByWatched(boolean notifyByWatched) {
        mEditor.putBoolean(Variables.user_id + "_notify_by_watched", notifyByWatched).commit();
    }

    public final void setRemindByGreet(boolean remindByGreet) {
        mEditor.putBoolean(Variables.user_id + "_remind_by_greet", remindByGreet).commit();
    }

    public final void setShowMobileBindGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_is_show_mobile_bind_guide", true).commit();
    }

    public final void setShowShareChainsDefault(boolean showShareChainsDefault) {
        mEditor.putBoolean(Variables.user_id + "_is_show_share_chains_default", showShareChainsDefault).commit();
    }

    public final void setUserFlag36(boolean flag36Set) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428273), flag36Set).commit();
    }

    public final void setEasyShareUserFlag(boolean easyShareUserFlag) {
        // The key is shared, with no user prefix, and matches the one isEasyShareUserFlagSet
        // reads.
        mEditor.putBoolean(mContext.getString(2131428265), easyShareUserFlag).commit();
    }

    public final void setVisitNews(boolean value) {
        mEditor.putBoolean("isvistnews" + Variables.user_id, false).commit();
    }

    public final void setSaiyaren(boolean isSaiyaren) {
        // This key is shared and carries no user prefix.
        mEditor.putBoolean("is_saiyaren", isSaiyaren).commit();
    }

    public final void setHomePageOpenLive(boolean isOpen) {
        mEditor.putBoolean(Variables.user_id + "is_homepage_open_live", isOpen).commit();
    }

    public final void setRenrenIdEndWith01(boolean isRenrenIdEndWith01) {
        mEditor.putBoolean("is_renren_id_end_with_01", isRenrenIdEndWith01).commit();
    }

    public final void setUserFlag35(boolean flag35) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131427694), flag35).commit();
    }

    public final void setUserFlag29(boolean flag29) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131429145), flag29).commit();
    }

    public final void setUserFlag30(boolean flag30) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428539), false).commit();
    }

    public final void setInitStampJson(boolean value) {
        mEditor.putBoolean("is_init_stamp_json", value).commit();
    }

    public final void setOnMyTab(boolean onMyTab) {
        mEditor.putBoolean("on_mytab", onMyTab).commit();
    }

    public final void setPublisherWxSelect(boolean value) {
        mEditor.putBoolean(Variables.user_id + "publisher_is_wx_select", value).commit();
    }

    public final void setUserFlag37(boolean flag37) {
        // setShowMessageView forwards here.
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428639), flag37).commit();
    }

    public final void setUserFlag41(boolean flag41) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131427908), flag41).commit();
    }

    public final void setSettingFlag13(boolean flag13) {
        mEditor.putBoolean(mContext.getString(2131428275), false).commit();
    }

    public final void setVipPayResult(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_VipPayResult", value).commit();
    }

    public final void setHeadDecoration(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_HeadDecoration", value).commit();
    }

    public final void setShowRedBubbleForGift(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_show_red_bubble_for_gift", false).commit();
    }

    public final void setDynamicCover(boolean value) {
        mEditor.putBoolean(Variables.user_id + "_DynamicCover", value).commit();
    }

    public final void setDefaultHead(boolean isDefault) {
        mEditor.putBoolean(Variables.user_id + "is_defaut_head", false).commit();
    }

    public final void setShowGreetMask(boolean isNotShow) {
        mEditor.putBoolean("show_greet_mask", false).commit();
    }

    public final void setShowGreetHelperMask(boolean isNotShow) {
        mEditor.putBoolean("show_greet_helper_mask", false).commit();
    }

    public final void setShowPublisherWriteBlogGuide(boolean isNotShow) {
        mEditor.putBoolean("show_publisher_write_blog_guide", false).commit();
    }

    public final void setShowPublisherWxwbGuide(boolean isNotShow) {
        mEditor.putBoolean("show_publisher_wxwb_guide", false).commit();
    }

    public final void setShowPhotoPublisherShareGuide(boolean isNotShow) {
        mEditor.putBoolean("show_photo_publisher_share_guide", false).commit();
    }

    public final void setShowSharePublisherShareGuide(boolean isNotShow) {
        mEditor.putBoolean("show_share_publisher_share_guide", false).commit();
    }

    public final void setSettingFlag9(boolean flag9) {
        mEditor.putBoolean(mContext.getString(2131428266), false).commit();
    }

    public final void setSettingFlag10(boolean flag10) {
        mEditor.putBoolean(mContext.getString(2131428276), false).commit();
    }

    public final void setSettingFlag11(boolean flag11) {
        // setNewRegisterUser forwards here, and the key is shared.
        mEditor.putBoolean(mContext.getString(2131428263), flag11).commit();
    }

    public final void setUserFlag26(boolean flag26) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428277), false).commit();
    }

    public final boolean isUserFlag44Set(boolean value) {
        return mSharedPreferences.getBoolean(Variables.user_id + mContext.getString(2131428252), false);
    }

    public final void setUserFlag44(boolean flag44) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428252), true).commit();
    }

    public final void setPublisherWbSelect(boolean value) {
        mEditor.putBoolean(Variables.user_id + "publisher_is_wb_select", value);
    }

    public final void setMygiftLikeGuideShown(boolean guideShown) {
        mEditor.putBoolean(Variables.user_id + "mygift_like_guide_show", true);
    }

    public final void setPublisherQqSelect(boolean value) {
        mEditor.putBoolean(Variables.user_id + "publisher_is_qq_select", value);
    }

    public final void setSharePublisherWxSelect(boolean isShareWxSelected) {
        mEditor.putBoolean(Variables.user_id + "share_publisher_is_wx_select", isShareWxSelected);
    }

    public final void setSharePublisherWbSelect(boolean isShareWbSelected) {
        mEditor.putBoolean(Variables.user_id + "share_publisher_is_wb_select", isShareWbSelected);
    }

    public final void setSharePublisherQqSelect(boolean isShareQqSelected) {
        mEditor.putBoolean(Variables.user_id + "share_publisher_is_qq_select", isShareQqSelected);
    }

    public final void setCanGetStarDust(boolean canGetStarDust) {
        mEditor.putBoolean(Variables.user_id + "can_get_star_dust", canGetStarDust);
    }

    public final void setCanBuyLuckyBag(boolean canBuyLuckyBag) {
        mEditor.putBoolean(Variables.user_id + "can_buy_lucky_bag", canBuyLuckyBag);
    }

    public final void setCollegeTaskActivity(boolean show) {
        mEditor.putBoolean(Variables.user_id + "college_task_activity", false);
    }

    public final void setLoginToDiscover(boolean isLoginToDiscover) {
        // This shared flag is read by isLoginToDiscover, with false as its default.
        mEditor.putBoolean("is_login_to_discover", isLoginToDiscover).commit();
    }

    public final void setHasQrCode(boolean value) {
        mEditor.putBoolean(Variables.user_id + "has_qr_code", value).commit();
    }

    public final void setNewMode(boolean isNew) {
        mEditor.putBoolean(Variables.user_id + "is_new_mode", isNew).commit();
    }

    public final void setShowShareCardMengceng(boolean value) {
        mEditor.putBoolean("is_show_sharecard_mengceng", value).commit();
    }

    public final void setLogMonitorChanged(boolean hasChanged) {
        // setShowLogMonitor forwards here, and isShowLogMonitor reads the key.
        mEditor.putBoolean("is_show_log_monitor", hasChanged).commit();
    }

    public final void setLivePreShareToPyq(boolean isShareToPyq) {
        mEditor.putBoolean("live_pre_is_share_to_pyq", isShareToPyq).commit();
    }

    public final void setLivePreFirstOpen(boolean isLivePreFirstOpen) {
        mEditor.putBoolean("live_pre_is_first_open", false).commit();
    }

    public final void setLiveNewTask(boolean hasTask) {
        mEditor.putBoolean(Variables.user_id + "live_have_new_task", hasTask).commit();
    }

    public final void setLiveNewTaskShow(boolean show) {
        mEditor.putBoolean(Variables.user_id + "live_new_task_show", show).commit();
    }

    public final void setLivePopularPeople(boolean showed) {
        mEditor.putBoolean(Variables.user_id + "live_have_popular_people", true).commit();
    }

    public final void setLiveQualityGreat(boolean isLiveQualityHigh) {
        // setLiveQualityHigh forwards here, and isLiveQualityHigh reads the key.
        mEditor.putBoolean("live_quality_high", isLiveQualityHigh).commit();
    }

    public final void setUserFlag43(boolean flag43) {
        mEditor.putBoolean(Variables.user_id + mContext.getString(2131428256), false).commit();
    }

    public final void setGoToCashRedPacketsH5(boolean isGoToCashRedPacketsH5) {
        mEditor.putBoolean("go_to_cash_red_packets_h5", isGoToCashRedPacketsH5).commit();
    }

    public final void setLoginType(int type) {
        // The login type is stored once for all users, not per user, and reads as 0 until set.
        mEditor.putInt("login_type", type).commit();
    }

    public final void setRegisterStrategy(int strategy) {
        // The strategy is per user. getRegisterStrategy returns -1 until this has run for the
        // current user.
        mEditor.putInt(Variables.user_id + "register_strategy", strategy).commit();
    }

    /**
     * This writes under the caller-supplied prefix, which must match the one passed to
     * getHotIdentification.
     */
    public final void setHotIdentification(long key, int value) {
        mEditor.putInt(key + "has_Hot_Identification", value).commit();
    }

    public final void setUserStringSetting8(String value) {
        // This writes the per-user string that getUserStringSetting8 reads, "" when missing.
        mEditor.putString(Variables.user_id + mContext.getString(2131428680), value).commit();
    }

    /**
     * The entry is keyed by Variables.openId (the third-party account id), matching getThirdLoginHeadUrl.
     */
    public final void setThirdLoginHeadUrl(String url) {
        mEditor.putString(Variables.openId + "third_login_head_url", url).commit();
    }

    public final void setThirdLoginGender(String gender) {
        // Like the head URL, this is keyed by Variables.openId, so a value stored under one
        // third-party id leaves the entries of other ids unchanged.
        mEditor.putString(Variables.openId + "third_login_gender", gender).commit();
    }

    public final void setUserStringSetting7(String value) {
        // saveShareData and setShareBarData forward here.
        mEditor.putString(Variables.user_id + mContext.getString(2131429151), value).commit();
    }

    public final void setCity(String city) {
        // The city is shared by all users because the key has no user prefix.
        mEditor.putString("city", city).commit();
    }

    public final void setLastEnterLiveRoom(String value) {
        mEditor.putString(Variables.user_id + "last_enter_live_room", value);
    }

    public final void setHomeGuideList(String value) {
        mEditor.putString("login_home_guide_chart_list", value);
    }

    public final void setLivePreLastCoverImgUrl(String url) {
        // This key is shared, and getLivePreLastCoverImgUrl reads it with "" as its default.
        mEditor.putString("live_pre_last_cover_img_url", url).commit();
    }

    public final void setUserStringSetting3(String value) {
        // setCompleteDataDegreeInfo forwards here. Storing null removes the entry, so
        // getUserStringSetting3 falls back to its resource default.
        mEditor.putString(Variables.user_id + mContext.getString(2131427906), value).commit();
    }

    /**
     * Storing null removes the entry, so getBindIdCardCache then returns "{}" again.
     */
    public final void setBindIdCardCache(String value) {
        // The text is stored as given. getBindIdCardCache substitutes "{}" only when no entry
        // exists, not when the stored text is empty.
        mEditor.putString(Variables.user_id + "bind_id_card_cache", value).commit();
    }

    /**
     * The caller's key gets the current user_id prefix, and 0 is returned when no entry exists.
     */
    public final long getUserLong(String key) {
        return mSharedPreferences.getLong(Variables.user_id + key, 0L);
    }

    public final void setUserStringSetting(String value) {
        // This writes the per-user string that getUserStringSetting reads.
        mEditor.putString(Variables.user_id + mContext.getString(2131428598), value).commit();
    }

    public final void setVersionForLiveGameGuide(String version) {
        // This writes the shared string that getVersionForLiveGameGuide reads, "default" when
        // missing.
        mEditor.putString("version_for_live_game_guide", version).commit();
    }

    public final void setGossipInfo(String value) {
        // Storing null removes the entry, after which getGossipInfo returns "false,false,false"
        // again.
        mEditor.putString(
                Variables.user_id + "gossipinfo", value).commit();
    }

    public final void setUserStringSetting4(String value) {
        mEditor.putString(Variables.user_id + mContext.getString(2131428511), value).commit();
    }

    public final void setSettingString1(String value) {
        // savePhoneNumber forwards here.
        mEditor.putString(mContext.getString(2131429312), value).commit();
    }

    public final void setVideoBlackList(String value) {
        // This writes a per-user string under user_id + "_video_black_list".
        mEditor.putString(Variables.user_id + "_video_black_list", value).commit();
    }

    public final void setUserStringSetting6(String value) {
        mEditor.putString(Variables.user_id + mContext.getString(2131427909), value).commit();
    }

    public final void setVipInfo(String value) {
        // This stores under user_id + "_VipInfo", and getVipInfo returns "" until then.
        mEditor.putString(Variables.user_id + "_VipInfo", value).commit();
    }

    public final void setHeadDecorationUrl(String value) {
        // This writes the "7HeadDecorationUrl" form of the key that getHeadDecorationUrl reads.
        mEditor.putString(Variables.user_id + "HeadDecorationUrl", value).commit();
    }

    public final void setDynamicCoverUrl(String value) {
        mEditor.putString(Variables.user_id + "DynamicCoverUrl", value).commit();
    }

    public final void setDefaultStringSetting(String value) {
        // getCurrentBlogDraft reads this entry through getDefaultStringSetting. Storing null
        // removes it.
        mEditor.putString(mContext.getString(2131428287), value).commit();
    }

    public final void setDefaultStringSetting2(String value) {
        mEditor.putString(mContext.getString(2131429031), value).commit();
    }

    public final void setDefaultStringSetting3(String value) {
        mEditor.putString(mContext.getString(2131428066), value).commit();
    }

    public final boolean setUserStringSetting5(String value) {
        // This returns the synchronous commit result, so callers can tell whether the string was
        // saved.
        return mEditor.putString(Variables.user_id + mContext.getString(2131429224), value).commit();
    }

    /**
     * Unlike getUserLong, a missing entry gives -1 here rather than 0.
     */
    public final int getUserInt(String key) {
        return mSharedPreferences.getInt(Variables.user_id + key, -1);
    }

    /**
     * This writes under the same user_id + key form that getUserLong and getUserInt read.
     */
    public final void setUserLong(String key, long value) {
        mEditor.putLong(Variables.user_id + key, value).commit();
    }

    /**
     * "中国" is returned until setCity stores a value.
     */
    public final String getCity() {
        return mSharedPreferences.getString("city", "中国");
    }

    public final void setUserIntSetting3(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428595), value).commit();
    }

    public final void setUserIntSetting4(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428596), value).commit();
    }

    public final void setUserIntSetting5(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428592), value).commit();
    }

    public final void setUserIntSetting6(int value) {
        // setPhotoUploadRemindPeriodTime forwards here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428597), value).commit();
    }

    public final void setUserIntSetting7(int value) {
        // setPhotoUploadRemindPhotoCount forwards here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428590), value).commit();
    }

    public final void setSettingInt5(int value) {
        // getSettingInt5 returns -1 until this is called.
        mEditor.putInt(mContext.getString(2131428632), value).commit();
    }

    public final void setSettingInt6(int value) {
        // getSettingInt6 reads this key with a non-zero default, so storing 0 here differs from
        // never storing a value.
        mEditor.putInt(mContext.getString(2131429305), value).commit();
    }

    public final void setSettingInt7(int value) {
        // The value is committed first and then applied to ImageController. The in-memory mode is
        // updated even if commit reports failure.
        mEditor.putInt(mContext.getString(2131428053), value).commit();
        ImageController.getInstance().setImageMode(value);
    }

    public final void setUserIntSetting18(int value) {
        // setCommonNewsCount forwards here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131427882), value).commit();
    }

    public final void setUserIntSetting19(int value) {
        // setNotifyNewsCount forwards here, and four getters read the result.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428673), value).commit();
    }

    public final void setUserIntSetting20(int value) {
        // setRewardCount and setRewardNewsCount both forward here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428996), value).commit();
    }

    public final void setUserIntSetting9(int value) {
        // setFriendsNewsCount and setNewsCount both forward here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428085), value).commit();
    }

    public final void setUserIntSetting10(int value) {
        // getBirthdayCount reads the entry written here.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428071), value).commit();
    }

    public final void setGreetCount(int value) {
        // The value is logged before it is written.
        Methods.logInfo("greetqbb", "SettingManager setGreetCount:" + value);
        // This is stored under the current user's prefix, where getGreetCount reads it with a
        // default of 0.
        mEditor.putInt(Variables.user_id + "_greet_count", value)
                .commit();
    }

    public final void setUserIntSetting11(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428545), value).commit();
    }

    public final void setUserIntSetting12(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428547), value).commit();
    }

    public final void setUserIntSetting13(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428544), value).commit();
    }

    public final void setUserIntSetting14(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428546), value).commit();
    }

    public final void setUserIntSetting15(int value) {
        // setGameCenterMessageCount and setGameCenterNewsCount forward here, and each replaces the
        // other's value.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428104), value).commit();
    }

    public final void setUserIntSetting16(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428549), value).commit();
    }

    public final void setUserIntSetting17(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428563), value).commit();
    }

    // The formatted key for each index also serves as that index's default value.
    public final int getPhotoSmearProperty(int index) {
        // getString(id, index) formats the resource text with the index, so each index gets its
        // own key. A missing key returns the index itself, so index 2 reads 2 until
        // setPhotoSmearProperties stores a value. This goes through
        // RenrenApplication.getContext(), not mContext.
        return mSharedPreferences.getInt(RenrenApplication.getContext().getString(2131429255, Integer.valueOf(index)), index);
    }

    public final void setUserIntSetting22(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131428027), value).commit();
    }

    public final void setUserIntSetting23(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131429496), value).commit();
    }

    public final int getUserIntSetting24(int value) {
        // This reads the entry setUserIntSetting24 writes, and returns 0 when the entry is
        // missing.
        return mSharedPreferences.getInt(Variables.user_id + mContext.getString(2131429159), 0);
    }

    public final void setUserIntSetting8(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131427907), value).commit();
    }

    public final void setRegisterDays(int days) {
        // This stores under the current user's prefix, where getRegisterDays reads it with a
        // default of 0.
        mEditor.putInt(Variables.user_id + "register_days", days).commit();
    }

    public final void setFirstSignInRecord(int type) {
        // This stores under the current user's prefix, and getFirstSignInRecord returns -1 until
        // then.
        mEditor.putInt(Variables.user_id + "First_SignIn_Record", type).commit();
    }

    public final void setSettingInt1(int type) {
        // The four numbered setting-int setters write shared keys. getSettingInt3 reads its key
        // with a default of 8, and the other three use 0.
        mEditor.putInt(mContext.getString(2131427797), type).commit();
    }

    public final void setSettingInt2(int type) {
        mEditor.putInt(mContext.getString(2131427799), type).commit();
    }

    public final void setSettingInt3(int type) {
        mEditor.putInt(mContext.getString(2131427796), type).commit();
    }

    public final void setSettingInt4(int type) {
        mEditor.putInt(mContext.getString(2131427798), type).commit();
    }

    public final void setUserIntSetting2(int value) {
        // This writes the per-user int that getUserIntSetting2 reads, which defaults to 2.
        mEditor.putInt(Variables.user_id + mContext.getString(2131428594), value).commit();
    }

    public final void setUserIntSetting24(int value) {
        mEditor.putInt(Variables.user_id + mContext.getString(2131429159), value).commit();
    }

    public final void setWatchCount(int count) {
        // This writes the per-user count that getWatchCount reads.
        mEditor.putInt(Variables.user_id + "_watch_count", count).commit();
    }

    public final void setPushCount(int count) {
        // getPushCount returns 99 until a count is stored here.
        mEditor.putInt(mContext.getString(2131429303), count).commit();
    }

    public final void setThirdLoginType(int thirdLoginType) {
        // This is stored under a fixed key, and getThirdLoginType returns -1 until then.
        mEditor.putInt("third_login_type", thirdLoginType).commit();
    }

    public final void setForceSaiyarenType(int value) {
        // This writes the shared int that getForceSaiyarenType reads, 0 when missing.
        mEditor.putInt("force_saiyaren_type", value).commit();
    }

    public final void setWeatherCode(int value) {
        mEditor.putInt("weather_code", value).commit();
    }

    public final void setForceLoginType(int value) {
        mEditor.putInt("force_login_type", value).commit();
    }

    public final void setHasWatchedLiveTime(int hasWatchedLiveTime) {
        mEditor.putInt(Variables.user_id + "has_watched_live_time", hasWatchedLiveTime);
    }

    public final void setNextGetStarCount(int nextGetStarCount) {
        mEditor.putInt(Variables.user_id + "next_get_star_count", nextGetStarCount);
    }

    public final void setNextGetStarTime(int nextGetStarTime) {
        mEditor.putInt(Variables.user_id + "next_get_star_time", nextGetStarTime);
    }

    public final void setPublisherPrivacyIsOpen(int isOpenVisible) {
        mEditor.putInt(Variables.user_id + "publisher_privacy_is_open", isOpenVisible);
    }

    /**
     * The value is unboxed for putLong, so passing null throws NullPointerException before any
     * write.
     */
    public final void setUserLongSetting20(Long value) {
        mEditor.putLong(mContext.getString(2131427854) + Variables.user_id, value).commit();
    }

    // Stores the first four entries under keys formatted with their index, then commits once.
    public final void setPhotoSmearProperties(int[] values) {
        // The method reads exactly values[0] to values[3], so values needs at least four elements,
        // and anything beyond index 3 is ignored. With a shorter array, the loop throws after some
        // puts are already in the shared editor, and those are then written by the next commit
        // from any setter. A null array throws before any put.
        for (int i = 0; i < 4; i++) {
            // getString(id, i) gives each index its own key, the same keys getPhotoSmearProperty
            // reads. The puts wait in the shared editor until the commit after the loop.
            mEditor.putInt(RenrenApplication.getContext().getString(2131429255, Integer.valueOf(i)), values[i]);
        }
        // One commit writes all four entries together, so readers never see only part of the set
        // from this call.
        mEditor.commit();
    }

    /** Whether the user is logged in: the login state that logging in sets and logging out clears. */
    public final boolean isUserFlag2Set() {
        // isLoggedIn and isLogin read this same per-user entry, because all three call
        // isUserFlag33Set, which defaults to false.
        return isUserFlag33Set();
    }

    /**
     * The network-error mark: set when a request failed with error 10004, cleared by the next clean
     * answer (see Methods.noError). Per user.
     */
    public final void setUserFlag2(boolean flag2) {
        // With user_id 12345 the key is "12345user_flag_2", and setUserBoolean commits it at once.
        setUserBoolean("user_flag_2", flag2);
    }

    /** Whether the network-error mark that setUserFlag2 writes is set; false before any mark. Per user. */
    public final boolean isNetworkErrorMarked() {
        // The key is built the same way as in setUserBoolean, so the write and this read meet only
        // while user_id stays the same between them.
        return mSharedPreferences.getBoolean(Variables.user_id + "user_flag_2", false);
    }

    /** When Methods.isNextDayAndMark last marked a day; 0 before the first mark. Per user. */
    public final long getLastDayMarkTime() {
        // getUserLong adds the user_id prefix and defaults to 0. setLastDayMarkTime writes the
        // same key through setUserLong.
        return getUserLong("last_day_mark_time");
    }

    public final void setLastDayMarkTime(long time) {
        // setUserLong commits this at once under user_id + "last_day_mark_time".
        setUserLong("last_day_mark_time", time);
    }

    /** When the cache was last cleared; 0 (long ago) while no clear has been recorded. Per user. */
    public final long getLastCacheClearTime() {
        // setUserLong can write this key. A user with no entry reads 0.
        return getUserLong("last_cache_clear_time");
    }

    // The names below are the ones the callers use; each reads or writes its own entry, or the entry of
    // the setting it stands for.
    public final String getBannerText() {
        // A missing entry gives null here, not "", so callers must check before use.
        return mSharedPreferences.getString(Variables.user_id + "banner_text", null);
    }

    public final int getBirthdayCount() {
        // This returns getUserIntSetting10's value, with its default of 0.
        return getUserIntSetting10();
    }

    public final int getBirthdayNewsCount() {
        // This reads the key setNewBirthdayCount writes, 0 when missing.
        return mSharedPreferences.getInt(Variables.user_id + "new_birthday_count", 0);
    }

    public final String getCachedUserInfo() {
        // This returns null when missing, and setCachedUserInfo writes the key.
        return mSharedPreferences.getString(Variables.user_id + "cached_user_info", null);
    }

    public final long getCommonNewsNid() {
        // This defaults to 1 rather than 0, and setCommonNewsNid writes the key.
        return mSharedPreferences.getLong(Variables.user_id + "common_news_nid", 1L);
    }

    public final String getCurrentBlogDraft() {
        // This forwards to getDefaultStringSetting, which uses a shared key with no user prefix
        // and returns null when missing.
        return getDefaultStringSetting();
    }

    public final int getEndHour() {
        // The start and end hour and minute values each have their own per-user int key, and all
        // read 0 when unset.
        return mSharedPreferences.getInt(Variables.user_id + "end_hour", 0);
    }

    public final int getEndMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "end_minute", 0);
    }

    public final int getFollowHintMode() {
        return mSharedPreferences.getInt(Variables.user_id + "follow_hint_mode", 0);
    }

    public final int getFriendRequestCount() {
        return mSharedPreferences.getInt(Variables.user_id + "friend_request_count", 0);
    }

    public final int getFriendSuggestCount() {
        return mSharedPreferences.getInt(Variables.user_id + "friend_suggest_count", 0);
    }

    public final int getFriendsCount() {
        return getUserIntSetting9();
    }

    public final int getGameCenterEntryFlag() {
        // setGameCenterEntryFlag writes this key.
        return mSharedPreferences.getInt(Variables.user_id + "game_center_entry_flag", 0);
    }

    public final boolean getGameCenterHasEnterBubble() {
        return isUserFlag10Set();
    }

    public final int getGameCenterMessageCount() {
        return getUserIntSetting15();
    }

    public final int getGameCenterNewsCount() {
        return getUserIntSetting15();
    }

    public final int getGlobalIntFive() {
        return mSharedPreferences.getInt(Variables.user_id + "global_int_five", 0);
    }

    public final long getGreetNewsLastTime() {
        return mSharedPreferences.getLong(Variables.user_id + "greet_news_last_time", 0L);
    }

    public final long getGreetNewsTime() {
        return mSharedPreferences.getLong(Variables.user_id + "greet_news_time", 0L);
    }

    public final long getGuideShowTime(long defaultValue) {
        // The caller supplies the default, and setGuideShowTime writes the key.
        return mSharedPreferences.getLong(Variables.user_id + "guide_show_time", defaultValue);
    }

    public final int getImageMode() {
        // This reads the shared int behind getSettingInt7, default 4. setImageMode writes it
        // through setSettingInt7, which also updates ImageController.
        return getSettingInt7();
    }

    public final int getImageQualitySetting() {
        // This key is separate from "image_setting_option", which getImageSettingOption reads and
        // setImageSettingOption writes.
        return mSharedPreferences.getInt(Variables.user_id + "image_quality_setting", 0);
    }

    public final int getImageSettingOption() {
        return mSharedPreferences.getInt(Variables.user_id + "image_setting_option", 0);
    }

    public final boolean getImportHeadImageFlag() {
        return isUserFlag40Set();
    }

    public final String getInvitePhone() {
        // A missing invite phone gives null rather than "".
        return mSharedPreferences.getString(Variables.user_id + "invite_phone", null);
    }




    public final long getLastFriendsNewsId() {
        // setLastFriendsNewsId writes this per-user id.
        return mSharedPreferences.getLong(Variables.user_id + "last_friends_news_id", 0L);
    }

    public final long getLastLbsGroupNewsId() {
        // setLastLbsGroupNewsId writes this per-user id.
        return mSharedPreferences.getLong(Variables.user_id + "last_lbs_group_news_id", 0L);
    }

    public final long getLastNewsFriendId() {
        // setLastNewsFriendId writes this per-user id.
        return mSharedPreferences.getLong(Variables.user_id + "last_news_friend_id", 0L);
    }

    public final long getLastNewsId() {
        return mSharedPreferences.getLong(Variables.user_id + "last_news_id", 0L);
    }

    public final long getLastNewsTime() {
        return mSharedPreferences.getLong(Variables.user_id + "last_news_time", 0L);
    }

    public final long getLastNotifyNewsId() {
        // This returns getUserLongSetting8, so the default is 1, not 0.
        return getUserLongSetting8();
    }

    public final long getLastPromptTime() {
        return mSharedPreferences.getLong(Variables.user_id + "last_prompt_time", 0L);
    }

    public final long getLastResidentHeartTime() {
        // This returns getUserLongSetting19, which defaults to 0.
        return getUserLongSetting19();
    }

    public final long getLastRewardNewsId() {
        return getUserLongSetting13();
    }

    public final long getLastStampCategoryId() {
        // setLastStampCategoryId writes this per-user id.
        return mSharedPreferences.getLong(Variables.user_id + "last_stamp_category_id", 0L);
    }

    public final long getLastStampGroupId() {
        // This returns the same shared group id as getStampGroupId, 0 when unset.
        return getStampGroupId();
    }

    public final String getLastVersion() {
        // This returns null when missing, and setLastVersion writes it per user.
        return mSharedPreferences.getString(Variables.user_id + "last_version", null);
    }

    public final long getLatestNewsTime() {
        return mSharedPreferences.getLong(Variables.user_id + "latest_news_time", 0L);
    }

    public final long getLbsGroupSysMsgNid() {
        // setLbsGroupSysMsgNid writes this per-user id.
        return mSharedPreferences.getLong(Variables.user_id + "lbs_group_sys_msg_nid", 0L);
    }

    public final long getLiveAdShowTime(String id) {
        // The id comes after the fixed text, so user 7 with id "3" reads
        // "7last_show_live_ad_time3". setLiveAdShowTime builds the same key.
        return mSharedPreferences.getLong(Variables.user_id + "last_show_live_ad_time" + id, 0L);
    }

    public final String getLoginToken() {
        // A missing token gives null.
        return mSharedPreferences.getString(Variables.user_id + "login_token", null);
    }

    public final boolean getMainPrivacy() {
        return isMainPrivacy();
    }

    public final int getMessageNotifyCount() {
        return getUserIntSetting19();
    }

    public final int getNewFeedAllCount() {
        return getUserIntSetting11();
    }

    public final int getNewFeedCount() {
        return getUserIntSetting11();
    }

    public final int getNewFeedOtherCount() {
        return getUserIntSetting14();
    }

    public final int getNewFeedPhotoCount() {
        return getUserIntSetting12();
    }

    public final int getNewsCount() {
        return getUserIntSetting9();
    }

    public final int getNewsEndHour() {
        return mSharedPreferences.getInt(Variables.user_id + "news_end_hour", 0);
    }

    public final int getNewsEndMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "news_end_minute", 0);
    }

    public final long getNewsLastTime() {
        return mSharedPreferences.getLong(Variables.user_id + "news_last_time", 0L);
    }

    public final int getNewsListParam() {
        return mSharedPreferences.getInt(Variables.user_id + "news_list_param", 0);
    }

    public final long getNewsLoadMoreId() {
        return mSharedPreferences.getLong(Variables.user_id + "news_load_more_id", 0L);
    }

    public final int getNewsNotifyCount() {
        return getUserIntSetting19();
    }

    public final long getNewsRefreshId() {
        return mSharedPreferences.getLong(Variables.user_id + "news_refresh_id", 0L);
    }

    public final int getNewsStartHour() {
        return mSharedPreferences.getInt(Variables.user_id + "news_start_hour", 0);
    }

    public final int getNewsStartMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "news_start_minute", 0);
    }

    public final long getNotifyLoadMoreTime() {
        return mSharedPreferences.getLong(Variables.user_id + "notify_load_more_time", 0L);
    }

    public final int getNotifyMessageCount() {
        return getUserIntSetting19();
    }

    public final int getNotifyNewFeedOtherCount() {
        return getUserIntSetting14();
    }

    public final int getNotifyNewFeedPhotoCount() {
        return getUserIntSetting12();
    }

    public final int getNotifyNewsCount() {
        return getUserIntSetting19();
    }

    public final long getNotifyNewsNid() {
        // This returns getUserLongSetting9, which setNotifyNewsNid and setNotifyNewsStartNid
        // write. The default is 1.
        return getUserLongSetting9();
    }

    public final long getNotifyNewsTime() {
        return mSharedPreferences.getLong(Variables.user_id + "notify_news_time", 0L);
    }

    public final long getNotifyRefreshTime() {
        return mSharedPreferences.getLong(Variables.user_id + "notify_refresh_time", 0L);
    }

    public final long getNotifyStartId() {
        return mSharedPreferences.getLong(Variables.user_id + "notify_start_id", 0L);
    }

    public final long getOldestNewsTime() {
        return mSharedPreferences.getLong(Variables.user_id + "oldest_news_time", 0L);
    }

    public final int getOptionValue() {
        return mSharedPreferences.getInt(Variables.user_id + "option_value", 0);
    }

    public final int getOtherNotifyCount() {
        return mSharedPreferences.getInt(Variables.user_id + "other_notify_count", 0);
    }

    public final int getOtherTotalNewsCount() {
        return mSharedPreferences.getInt(Variables.user_id + "other_total_news_count", 0);
    }

    public final int getPhotoQuality() {
        // This returns the same shared int as getSettingInt6, including its default.
        return getSettingInt6();
    }

    public final int getProfileCompleteStage() {
        return mSharedPreferences.getInt(Variables.user_id + "profile_complete_stage", 0);
    }

    public final int getProfileState(long uid) {
        // The key prefix is the uid passed in, not user_id. uid 42 reads "42user_type", which
        // saveUserType(42, type) writes, and -1 is returned when the entry is absent.
        return mSharedPreferences.getInt(uid + "user_type", -1);
    }

    public final int getQuietEndHour() {
        return mSharedPreferences.getInt(Variables.user_id + "quiet_end_hour", 0);
    }

    public final int getQuietEndMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "quiet_end_minute", 0);
    }

    public final int getQuietStartHour() {
        return mSharedPreferences.getInt(Variables.user_id + "quiet_start_hour", 0);
    }

    public final int getQuietStartMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "quiet_start_minute", 0);
    }

    public final long getRegisterTimeValue() {
        return getRegisterTime();
    }

    public final int getRemindCurrentCount() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_current_count", 0);
    }

    public final int getRemindMaxCount() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_max_count", 0);
    }

    public final int getRemindMinCount() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_min_count", 0);
    }

    public final int getRemindStateDone() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_state_done", 0);
    }

    public final int getRemindStateLater() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_state_later", 0);
    }

    public final int getRemindTypeClose() {
        return mSharedPreferences.getInt(Variables.user_id + "remind_type_close", 0);
    }

    public final int getRewardNewsCount() {
        return getUserIntSetting20();
    }

    public final long getRewardNewsNid() {
        return mSharedPreferences.getLong(Variables.user_id + "reward_news_nid", 0L);
    }

    public final String getSearchStampData() {
        // This returns null when missing, and saveSearchStampData writes it per user.
        return mSharedPreferences.getString(Variables.user_id + "search_stamp_data", null);
    }

    public final int getSettingValueC() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_c", 0);
    }

    public final int getSettingValueD() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_d", 0);
    }

    public final int getSettingValueE() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_e", 0);
    }

    public final int getSettingValueF() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_f", 0);
    }

    public final int getSettingValueG() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_g", 0);
    }

    public final int getSettingValueH() {
        return mSharedPreferences.getInt(Variables.user_id + "setting_value_h", 0);
    }

    public final String getShareBarData() {
        return getUserStringSetting7();
    }

    public final int getStampMillis() {
        return mSharedPreferences.getInt(Variables.user_id + "stamp_millis", 0);
    }

    public final int getStartHour() {
        return mSharedPreferences.getInt(Variables.user_id + "start_hour", 0);
    }

    public final int getStartMinute() {
        return mSharedPreferences.getInt(Variables.user_id + "start_minute", 0);
    }

    public final int getTotalNewsCount() {
        return mSharedPreferences.getInt(Variables.user_id + "total_news_count", 0);
    }

    public final int getUploadImageQuality() {
        // This forwards to getSettingInt6, the same as getPhotoQuality.
        return getSettingInt6();
    }

    public final long getUploadQualityId() {
        // This widens the shared int from getSettingInt6 to long.
        return getSettingInt6();
    }

    public final long getUploadQualityOptionId() {
        return getSettingInt6();
    }

    public final int getUserFlag4Count() {
        return mSharedPreferences.getInt(Variables.user_id + "user_flag4_count", 0);
    }

    public final int getUserIntByKey(String key) {
        // The key form matches getUserInt, but the default is 0. For an unset key, getUserInt
        // returns -1 while this returns 0.
        return mSharedPreferences.getInt(Variables.user_id + key, 0);
    }

    public final int getUserIntFour() {
        return mSharedPreferences.getInt(Variables.user_id + "user_int_four", 0);
    }

    public final int getUserIntThree() {
        return mSharedPreferences.getInt(Variables.user_id + "user_int_three", 0);
    }

    public final long getUserLongObject() {
        // setUserLongObject writes this per-user long.
        return mSharedPreferences.getLong(Variables.user_id + "user_long_object", 0L);
    }

    public final int getUserSetting() {
        return mSharedPreferences.getInt(Variables.user_id + "user_setting", 0);
    }

    public final boolean hasGiftMallRedDot() {
        // setGiftMallRedDot writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "gift_mall_red_dot", false);
    }

    public final boolean hasMatchedContacts() {
        return mSharedPreferences.getBoolean(Variables.user_id + "matched_contacts", false);
    }

    public final boolean hasNewVisitor() {
        return mSharedPreferences.getBoolean(Variables.user_id + "new_visitor", false);
    }

    public final boolean hasPendingNotifyTip() {
        return mSharedPreferences.getBoolean(Variables.user_id + "pending_notify_tip", false);
    }

    public final boolean isAddFriendNew() {
        return isUserFlag13Set();
    }

    public final boolean isBackgroundNotifyEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "background_notify_enabled", false);
    }

    public final boolean isBackgroundPushEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "background_push_enabled", false);
    }

    public final boolean isBadgeViewed() {
        return mSharedPreferences.getBoolean(Variables.user_id + "badge_viewed", false);
    }

    public final boolean isBannerEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "banner_enabled", false);
    }

    public final boolean isBirthdayEnabled() {
        // This defaults to true for a user with no entry.
        return mSharedPreferences.getBoolean(Variables.user_id + "birthday_enabled", true);
    }

    public final boolean isBirthdayRemindEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "birthday_remind_enabled", true);
    }

    public final boolean isBlockStranger() {
        return isSettingFlag7();
    }

    public final boolean isBlogGuideEnabled() {
        return isSettingFlag9();
    }

    public final boolean isBlogPrivacyEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "blog_privacy_enabled", false);
    }

    public final boolean isBlogPublishEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "blog_publish_enabled", false);
    }

    public final boolean isBottomHintShown() {
        return mSharedPreferences.getBoolean(Variables.user_id + "bottom_hint_shown", false);
    }

    public final boolean isCertificateTransferNeeded() {
        return mSharedPreferences.getBoolean(Variables.user_id + "certificate_transfer_needed", false);
    }

    public final boolean isContactMatched() {
        return mSharedPreferences.getBoolean(Variables.user_id + "contact_matched", false);
    }

    public final boolean isContactObserveEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "contact_observe_enabled", false);
    }

    public final boolean isContactSyncOpen() {
        // This reads "contact_sync_enabled", the key setContactSyncEnabled writes.
        return mSharedPreferences.getBoolean(Variables.user_id + "contact_sync_enabled", false);
    }

    public final boolean isContactSynced(boolean defaultValue) {
        // The caller decides what a missing entry reads as.
        return mSharedPreferences.getBoolean(Variables.user_id + "contact_synced", defaultValue);
    }

    public final boolean isContactUploadEnabled() {
        return isUserFlag20Set();
    }

    public final boolean isCostDialogSkipped() {
        // setCostDialogSkipped writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "cost_dialog_skipped", false);
    }

    public final boolean isDayNightEnabled() {
        return isUserFlag25Set();
    }

    public final boolean isDefaultHeadEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "default_head_enabled", false);
    }

    public final boolean isEmotionSettingVisited() {
        // setEmotionSettingVisited writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "emotion_setting_visited", false);
    }

    public final boolean isExtendedFriendsNewsEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "extended_friends_news_enabled", false);
    }

    public final boolean isExtraGreetTypeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "extra_greet_type_enabled", false);
    }

    public final boolean isFaceToFaceNew() {
        return mSharedPreferences.getBoolean(Variables.user_id + "face_to_face_new", false);
    }

    public final boolean isFollowHintClosed() {
        return mSharedPreferences.getBoolean(Variables.user_id + "follow_hint_closed", false);
    }

    public final boolean isFollowHintShown() {
        return mSharedPreferences.getBoolean(Variables.user_id + "follow_hint_shown", false);
    }

    public final boolean isFollowMode() {
        return mSharedPreferences.getBoolean(Variables.user_id + "follow_mode", false);
    }

    public final boolean isFollowModeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "follow_mode_enabled", false);
    }

    public final boolean isForceRemind() {
        return mSharedPreferences.getBoolean(Variables.user_id + "force_remind", false);
    }

    public final boolean isFriendMode() {
        return mSharedPreferences.getBoolean(Variables.user_id + "friend_mode", false);
    }

    public final boolean isFriendNewsCountEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "friend_news_count_enabled", false);
    }

    public final boolean isFriendSuggestViewed() {
        return mSharedPreferences.getBoolean(Variables.user_id + "friend_suggest_viewed", false);
    }

    public final boolean isGameNotificationEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "game_notification_enabled", false);
    }

    public final boolean isGiftCostConfirmSkipped() {
        // setGiftCostConfirmSkipped writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "gift_cost_confirm_skipped", false);
    }

    public final boolean isGreetBadgeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "greet_badge_enabled", false);
    }

    public final boolean isGreetRemindEnabled() {
        return isRemindByGreet();
    }

    public final boolean isInNet() {
        return mSharedPreferences.getBoolean(Variables.user_id + "in_net", false);
    }

    public final boolean isLbsEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "lbs_enabled", false);
    }

    public final boolean isLedEnabled() {
        // This reads user_id + "led", the key saveLed writes.
        return mSharedPreferences.getBoolean(Variables.user_id + "led", false);
    }

    public final boolean isLiveInfoEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "live_info_enabled", false);
    }

    public final boolean isLoadAlarmSet() {
        return isUserFlag17Set();
    }

    public final boolean isLoggedIn() {
        return isUserFlag33Set();
    }

    public final boolean isLogin() {
        return isUserFlag33Set();
    }

    public final boolean isMasterEnabled() {
        // saveMasterEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "master_enabled", false);
    }

    public final boolean isMyGiftGuideShown() {
        // setMyGiftGuideShown writes "my_gift_guide_shown", which is a different entry from the
        // "mygift_guide_show" key used by isMygiftGuideShown.
        return mSharedPreferences.getBoolean(Variables.user_id + "my_gift_guide_shown", false);
    }

    public final boolean isNewFriendsNew() {
        return mSharedPreferences.getBoolean(Variables.user_id + "new_friends_new", false);
    }

    public final boolean isNewRegisterUser() {
        return isSettingFlag11();
    }

    public final boolean isNewsNotifyEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "news_notify_enabled", false);
    }

    public final boolean isNewsPushClosed() {
        return mSharedPreferences.getBoolean(Variables.user_id + "news_push_closed", false);
    }

    public final boolean isNightAutoEnabled() {
        // setNightAutoEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "night_auto_enabled", false);
    }

    public final boolean isNightModeEnabled() {
        return isUserFlag25Set();
    }

    public final boolean isNotifyBadgeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "notify_badge_enabled", false);
    }

    public final boolean isNotifyByComment() {
        return mSharedPreferences.getBoolean(Variables.user_id + "notify_by_comment", false);
    }

    public final boolean isNotifyEnabled() {
        // setNotifyEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "notify_enabled", false);
    }

    public final boolean isOverlayVisible() {
        return mSharedPreferences.getBoolean(Variables.user_id + "overlay_visible", false);
    }

    public final boolean isPriorityUpload() {
        return mSharedPreferences.getBoolean(Variables.user_id + "priority_upload", false);
    }

    public final boolean isProfileEntryEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "profile_entry_enabled", false);
    }

    public final boolean isPushAlwaysEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "push_always_enabled", false);
    }

    public final boolean isPushEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "push_enabled", false);
    }

    public final boolean isQuietTimeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "quiet_time_enabled", false);
    }

    public final boolean isRecommendNewsEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "recommend_news_enabled", false);
    }

    public final boolean isRefreshTipPending() {
        // setRefreshTipPending writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "refresh_tip_pending", false);
    }

    public final boolean isRegisterGuideEnabled() {
        // setRegisterGuideEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "register_guide_enabled", false);
    }

    public final boolean isResumeFlagSet() {
        return mSharedPreferences.getBoolean(Variables.user_id + "resume_flag_set", false);
    }

    public final boolean isSchoolCheckEnabled() {
        // setSchoolCheckEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "school_check_enabled", false);
    }

    public final boolean isShareBarLongDelay() {
        // setShareBarLongDelay writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "share_bar_long_delay", false);
    }

    public final boolean isShareDisabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "share_disabled", false);
    }

    public final boolean isShieldEnabled() {
        return isUserFlag25Set();
    }

    public final boolean isShowGreetTip() {
        // setShowGreetTip writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "show_greet_tip", false);
    }

    public final boolean isShowLiveGuide() {
        // setShowLiveGuide writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "show_live_guide", false);
    }

    public final boolean isSimsimiEnabled() {
        // setSimsimiEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "simsimi_enabled", false);
    }

    public final boolean isSoundEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "sound_enabled", false);
    }

    public final boolean isSpecialFocusPushEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "special_focus_push_enabled", false);
    }

    public final boolean isStrangerBlocked() {
        return isSettingFlag7();
    }

    public final boolean isStrangerEnabled() {
        // This reads the key saveStrangerEnabled writes, which is separate from the shared flag
        // behind isStrangerBlocked.
        return mSharedPreferences.getBoolean(Variables.user_id + "stranger_enabled", false);
    }

    public final boolean isSyncEnabled() {
        // setSyncEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "sync_enabled", false);
    }

    public final boolean isThirdLoginFollowUpEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "third_login_follow_up_enabled", false);
    }

    public final boolean isTicketPanelAutoShow() {
        return mSharedPreferences.getBoolean(Variables.user_id + "ticket_panel_auto_show", false);
    }

    public final boolean isTimeRangeEnabled() {
        // setTimeRangeEnabled writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "time_range_enabled", false);
    }

    public final boolean isUnreadBadgeEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "unread_badge_enabled", false);
    }

    public final boolean isUserFlag3Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + "user_flag3_set", false);
    }

    public final boolean isUserFlag4Set() {
        return mSharedPreferences.getBoolean(Variables.user_id + "user_flag4_set", false);
    }

    public final boolean isUserFlagFour() {
        return mSharedPreferences.getBoolean(Variables.user_id + "user_flag_four", false);
    }

    public final boolean isUserIdEndWith01() {
        // This flag is per user, unlike the shared "is_renren_id_end_with_01" flag that
        // isRenrenIdEndWith01 reads.
        return mSharedPreferences.getBoolean(Variables.user_id + "user_id_end_with01", false);
    }

    public final boolean isVibrateEnabled() {
        return mSharedPreferences.getBoolean(Variables.user_id + "vibrate_enabled", false);
    }

    public final boolean isVipMode() {
        return mSharedPreferences.getBoolean(Variables.user_id + "vip_mode", false);
    }

    public final boolean isWatchSwitchOn() {
        return mSharedPreferences.getBoolean(Variables.user_id + "watch_switch_on", false);
    }

    public final boolean isWxShareClosed() {
        return mSharedPreferences.getBoolean(Variables.user_id + "wx_share_closed", false);
    }

    public final boolean needLoadUnreadCount() {
        return mSharedPreferences.getBoolean(Variables.user_id + "load_unread_count", false);
    }

    public final boolean needShowGuide() {
        return isUserFlag30Set();
    }

    public final boolean needShowRecruitAnchor() {
        return mSharedPreferences.getBoolean(Variables.user_id + "show_recruit_anchor", false);
    }

    public final boolean needShowWxGuide() {
        return isUserFlag30Set();
    }

    public final void putUserStringCommit(String value) {
        // This forwards to setPushTagMessage, so the value is stored under user_id +
        // "push_tag_message".
        setPushTagMessage(value);
    }

    public final int reloadSettings() {
        // This only reads a per-user int under "reload_settings", 0 when unset. It writes nothing
        // and re-reads no file.
        return mSharedPreferences.getInt(Variables.user_id + "reload_settings", 0);
    }

    public final void saveBlockStranger(boolean value) {
        setSettingFlag7(value);
    }

    public final void saveLed(boolean value) {
        // isLedEnabled reads this key, with false as its default.
        mEditor.putBoolean(Variables.user_id + "led", value).commit();
    }

    public final void saveMasterEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "master_enabled", value).commit();
    }

    public final void saveNewsNotify(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_notify", value).commit();
    }

    public final void saveNightMode(boolean value) {
        setUserFlag25(value);
    }

    public final void savePhoneNumber(String value) {
        setSettingString1(value);
    }

    public final void saveQuiet(boolean value) {
        mEditor.putBoolean(Variables.user_id + "quiet", value).commit();
    }

    public final void saveSearchStampData(String value) {
        // getSearchStampData reads this key and returns null when it is missing.
        mEditor.putString(Variables.user_id + "search_stamp_data", value).commit();
    }

    public final void saveShareData(String value) {
        setUserStringSetting7(value);
    }

    public final void saveSound(boolean value) {
        mEditor.putBoolean(Variables.user_id + "sound", value).commit();
    }

    public final void saveStrangerEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "stranger_enabled", value).commit();
    }

    public final void saveUserType(long uid, int type) {
        // The uid argument is the key prefix, so entries can be stored for uids other than the
        // current user. saveUserType(42, 3) writes "42user_type" = 3, which getProfileState(42)
        // then returns.
        mEditor.putInt(uid + "user_type", type).commit();
    }

    public final void saveVibrate(boolean value) {
        mEditor.putBoolean(Variables.user_id + "vibrate", value).commit();
    }

    public final void setAddFriendNew(boolean value) {
        // This shares the entry that isAddFriendNew reads through isUserFlag13Set.
        setUserFlag13(value);
    }

    public final void setAppRunning(boolean value) {
        mEditor.putBoolean(Variables.user_id + "app_running", value).commit();
    }

    public final void setAutoLoginEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "auto_login_enabled", value).commit();
    }

    public final void setBirthdayRead(boolean value) {
        mEditor.putBoolean(Variables.user_id + "birthday_read", value).commit();
    }

    public final void setBirthdayRequestTime(long value) {
        mEditor.putLong(Variables.user_id + "birthday_request_time", value).commit();
    }

    public final void setBirthdayUpdateTime(long value) {
        mEditor.putLong(Variables.user_id + "birthday_update_time", value).commit();
    }

    public final void setBirthdayVisible(boolean value) {
        mEditor.putBoolean(Variables.user_id + "birthday_visible", value).commit();
    }

    public final void setBlogGuideEnabled(boolean value) {
        setSettingFlag9(value);
    }

    public final void setBottomHintShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "bottom_hint_shown", value).commit();
    }

    public final void setCachedUserInfo(String value) {
        mEditor.putString(Variables.user_id + "cached_user_info", value).commit();
    }

    public final void setCommonNewsCount(int value) {
        // getUserIntSetting18 reads the entry this writes.
        setUserIntSetting18(value);
    }

    public final void setCommonNewsNid(long value) {
        mEditor.putLong(Variables.user_id + "common_news_nid", value).commit();
    }

    public final void setCommonNewsStartNid(long value) {
        // This writes the same entry as setRewardNewsStartNid, because both call
        // setUserLongSetting10, so the last call wins.
        setUserLongSetting10(value);
    }

    public final void setCompleteDataCheckTime(long value) {
        mEditor.putLong(Variables.user_id + "complete_data_check_time", value).commit();
    }

    public final void setCompleteDataDegreeInfo(String value) {
        setUserStringSetting3(value);
    }

    public final void setContactEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "contact_enabled", value).commit();
    }

    public final void setContactObserveEnabled(boolean value) {
        // isContactObserveEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "contact_observe_enabled", value).commit();
    }

    public final void setContactSyncEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "contact_sync_enabled", value).commit();
    }

    public final void setContactUploadEnabled(boolean value) {
        setUserFlag20(value);
    }

    public final void setContactsLoaded(boolean value) {
        mEditor.putBoolean(Variables.user_id + "contacts_loaded", value).commit();
    }

    public final void setContactsRead(boolean value) {
        mEditor.putBoolean(Variables.user_id + "contacts_read", value).commit();
    }

    public final void setCostDialogSkipped(boolean value) {
        // isCostDialogSkipped reads this key.
        mEditor.putBoolean(Variables.user_id + "cost_dialog_skipped", value).commit();
    }

    public final void setCouponTipState(int value) {
        mEditor.putInt(Variables.user_id + "coupon_tip_state", value).commit();
    }

    public final void setDayNightEnabled(boolean value) {
        setUserFlag25(value);
    }

    public final void setDefaultHeadEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "default_head_enabled", value).commit();
    }

    public final void setDesktopShowing(boolean value) {
        mEditor.putBoolean(Variables.user_id + "desktop_showing", value).commit();
    }

    public final void setEmotionSettingVisited(boolean value) {
        mEditor.putBoolean(Variables.user_id + "emotion_setting_visited", value).commit();
    }

    public final void setFirstOptionSelected(boolean value) {
        mEditor.putBoolean(Variables.user_id + "first_option_selected", value).commit();
    }

    public final void setFocusRecognition(boolean value) {
        mEditor.putBoolean(Variables.user_id + "focus_recognition", value).commit();
    }

    public final void setFocusTargetIds(String value) {
        mEditor.putString(Variables.user_id + "focus_target_ids", value).commit();
    }

    public final void setFriendsNewsCount(int value) {
        setUserIntSetting9(value);
    }

    public final void setGameCenterEntryFlag(int value) {
        // getGameCenterEntryFlag reads this key.
        mEditor.putInt(Variables.user_id + "game_center_entry_flag", value).commit();
    }

    public final void setGameCenterFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "game_center_flag", value).commit();
    }

    public final void setGameCenterHasEnterBubble(boolean value) {
        setUserFlag10(value);
    }

    public final void setGameCenterHasNew(boolean value) {
        mEditor.putBoolean(Variables.user_id + "game_center_has_new", value).commit();
    }

    public final void setGameCenterMessageCount(int value) {
        setUserIntSetting15(value);
    }

    public final void setGameCenterNewFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "game_center_new_flag", value).commit();
    }

    public final void setGameCenterNewsCount(int value) {
        setUserIntSetting15(value);
    }

    public final void setGameCenterNewsCountChanged(boolean value) {
        mEditor.putBoolean(Variables.user_id + "game_center_news_count_changed", value).commit();
    }

    public final void setGameNotificationEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "game_notification_enabled", value).commit();
    }

    public final void setGiftCostConfirmSkipped(boolean value) {
        mEditor.putBoolean(Variables.user_id + "gift_cost_confirm_skipped", value).commit();
    }

    public final void setGiftMallRedDot(boolean value) {
        // hasGiftMallRedDot reads this key.
        mEditor.putBoolean(Variables.user_id + "gift_mall_red_dot", value).commit();
    }

    public final void setGlobalFlagTwelve(boolean value) {
        mEditor.putBoolean(Variables.user_id + "global_flag_twelve", value).commit();
    }

    public final void setGlobalIntEight(int value) {
        mEditor.putInt(Variables.user_id + "global_int_eight", value).commit();
    }

    public final void setGreenhandGuideEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "greenhand_guide_enabled", value).commit();
    }

    public final void setGreenhandTaskEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "greenhand_task_enabled", value).commit();
    }

    public final void setGreetFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "greet_flag", value).commit();
    }

    public final void setGreetNewsLatestId(long value) {
        mEditor.putLong(Variables.user_id + "greet_news_latest_id", value).commit();
    }

    public final void setGreetPromoShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "greet_promo_shown", value).commit();
    }

    public final void setGreetRedDot(boolean value) {
        mEditor.putBoolean(Variables.user_id + "greet_red_dot", value).commit();
    }

    public final void setGuideShowTime(long value) {
        // getGuideShowTime reads this key with a default the caller supplies.
        mEditor.putLong(Variables.user_id + "guide_show_time", value).commit();
    }

    public final void setGuideShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "guide_shown", value).commit();
    }

    public final void setHasBindPhone(boolean value) {
        mEditor.putBoolean(Variables.user_id + "has_bind_phone", value).commit();
    }

    public final void setHasLoggedIn(boolean value) {
        setUserFlag33(value);
    }

    public final void setHasNewNotifyNews(boolean value) {
        mEditor.putBoolean(Variables.user_id + "has_new_notify_news", value).commit();
    }

    public final void setHasRight(boolean value) {
        mEditor.putBoolean(Variables.user_id + "has_right", value).commit();
    }

    public final void setHasUnreadNews(boolean value) {
        mEditor.putBoolean(Variables.user_id + "has_unread_news", value).commit();
    }

    public final void setImageMode(int value) {
        // Through setSettingInt7, this also updates ImageController after the commit.
        setSettingInt7(value);
    }

    public final void setImageSettingOption(int value) {
        // getImageSettingOption reads this key.
        mEditor.putInt(Variables.user_id + "image_setting_option", value).commit();
    }

    public final void setImportHeadImageFlag(boolean value) {
        setUserFlag40(value);
    }

    public final void setJumpLiveDisabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "jump_live_disabled", value).commit();
    }

    public final void setJumpToSecondTab(boolean value) {
        // shouldJumpToSecondTab reads this key.
        mEditor.putBoolean(Variables.user_id + "jump_to_second_tab", value).commit();
    }

    public final void setLastFriendsNewsId(long value) {
        // getLastFriendsNewsId reads this key.
        mEditor.putLong(Variables.user_id + "last_friends_news_id", value).commit();
    }

    public final void setLastLbsGroupNewsId(long value) {
        mEditor.putLong(Variables.user_id + "last_lbs_group_news_id", value).commit();
    }

    public final void setLastNewsFriendId(long value) {
        mEditor.putLong(Variables.user_id + "last_news_friend_id", value).commit();
    }

    public final void setLastStampCategoryId(long value) {
        mEditor.putLong(Variables.user_id + "last_stamp_category_id", value).commit();
    }

    public final void setLastStampGroupId(long value) {
        // This forwards to setStampGroupId, whose key is shared by all users.
        setStampGroupId(value);
    }

    public final void setLastVersion(String value) {
        // getLastVersion reads this per-user key.
        mEditor.putString(Variables.user_id + "last_version", value).commit();
    }

    public final void setLbsGroupSysMsgNid(long value) {
        mEditor.putLong(Variables.user_id + "lbs_group_sys_msg_nid", value).commit();
    }

    public final void setLiveAdCheckTime(long value) {
        mEditor.putLong(Variables.user_id + "live_ad_check_time", value).commit();
    }

    public final void setLiveAdShowTime(String id, long time) {
        // Each id gets its own entry, and getLiveAdShowTime reads it back with the same id.
        mEditor.putLong(Variables.user_id + "last_show_live_ad_time" + id, time).commit();
    }

    public final void setLiveNoticeConfirmed(boolean value) {
        mEditor.putBoolean(Variables.user_id + "live_notice_confirmed", value).commit();
    }

    public final void setLiveNoticeEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "live_notice_enabled", value).commit();
    }

    public final void setLiveQualityHigh(boolean value) {
        setLiveQualityGreat(value);
    }

    public final void setLoadAlarmSet(boolean value) {
        setUserFlag17(value);
    }

    public final void setLocationEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "location_enabled", value).commit();
    }

    public final void setLoggedIn(boolean value) {
        setUserFlag33(value);
    }

    public final void setLoginChanged(boolean value) {
        mEditor.putBoolean(Variables.user_id + "login_changed", value).commit();
    }

    public final void setLoginState(boolean value) {
        setUserFlag33(value);
    }

    public final void setMessageCountContent(String value) {
        mEditor.putString(Variables.user_id + "message_count_content", value).commit();
    }

    public final void setMessageCountUpdated(boolean value) {
        mEditor.putBoolean(Variables.user_id + "message_count_updated", value).commit();
    }

    public final void setMyGiftGuideShown(boolean value) {
        // isMyGiftGuideShown reads this key.
        mEditor.putBoolean(Variables.user_id + "my_gift_guide_shown", value).commit();
    }

    public final void setNeedFillInfo(boolean value) {
        mEditor.putBoolean(Variables.user_id + "need_fill_info", value).commit();
    }

    public final void setNeedShowGuessGameGuide(boolean value) {
        // This forwards to setShowGameGuide, whose key isShowGameGuide reads.
        setShowGameGuide(value);
    }

    public final void setNeedShowRecruitAnchor(boolean value) {
        mEditor.putBoolean(Variables.user_id + "need_show_recruit_anchor", value).commit();
    }

    public final void setNeedShowShareTip(boolean value) {
        mEditor.putBoolean(Variables.user_id + "need_show_share_tip", value).commit();
    }

    public final void setNeedShowShareTipAgain(boolean value) {
        mEditor.putBoolean(Variables.user_id + "need_show_share_tip_again", value).commit();
    }

    public final void setNeedShowWxGuide(boolean value) {
        setUserFlag30(value);
    }

    public final void setNewBirthdayCount(int value) {
        // getBirthdayNewsCount reads this key.
        mEditor.putInt(Variables.user_id + "new_birthday_count", value).commit();
    }

    public final void setNewRegisterUser(boolean value) {
        setSettingFlag11(value);
    }

    public final void setNewsActFeedEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_act_feed_enabled", value).commit();
    }

    public final void setNewsCount(int value) {
        setUserIntSetting9(value);
    }

    public final void setNewsEndHour(int value) {
        // getNewsEndHour reads this key, 0 when unset.
        mEditor.putInt(Variables.user_id + "news_end_hour", value).commit();
    }

    public final void setNewsEndMinute(int value) {
        mEditor.putInt(Variables.user_id + "news_end_minute", value).commit();
    }

    public final void setNewsFriendLatestIndex(int value) {
        mEditor.putInt(Variables.user_id + "news_friend_latest_index", value).commit();
    }

    public final void setNewsFriendLatestTime(int value) {
        mEditor.putInt(Variables.user_id + "news_friend_latest_time", value).commit();
    }

    public final void setNewsLatestCount(int value) {
        mEditor.putInt(Variables.user_id + "news_latest_count", value).commit();
    }

    public final void setNewsLatestFlag(int value) {
        mEditor.putInt(Variables.user_id + "news_latest_flag", value).commit();
    }

    public final void setNewsLatestIndex(int value) {
        mEditor.putInt(Variables.user_id + "news_latest_index", value).commit();
    }

    public final void setNewsLatestTime(int value) {
        mEditor.putInt(Variables.user_id + "news_latest_time", value).commit();
    }

    public final void setNewsNotified(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_notified", value).commit();
    }

    public final void setNewsPageShowing(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_page_showing", value).commit();
    }

    public final void setNewsPushEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_push_enabled", value).commit();
    }

    public final void setNewsReloaded(boolean value) {
        mEditor.putBoolean(Variables.user_id + "news_reloaded", value).commit();
    }

    public final void setNewsStartHour(int value) {
        // getNewsStartHour reads this key, 0 when unset.
        mEditor.putInt(Variables.user_id + "news_start_hour", value).commit();
    }

    public final void setNewsStartMinute(int value) {
        mEditor.putInt(Variables.user_id + "news_start_minute", value).commit();
    }

    public final void setNewsUpdateTime(int value) {
        mEditor.putInt(Variables.user_id + "news_update_time", value).commit();
    }

    public final void setNightAutoEnabled(boolean value) {
        // isNightAutoEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "night_auto_enabled", value).commit();
    }

    public final void setNoticeFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "notice_flag", value).commit();
    }

    public final void setNotificationShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "notification_shown", value).commit();
    }

    public final void setNotifyEnabled(boolean value) {
        // isNotifyEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "notify_enabled", value).commit();
    }

    public final void setNotifyNewsCount(int value) {
        setUserIntSetting19(value);
    }

    public final void setNotifyNewsNid(long value) {
        // This writes the same entry as setNotifyNewsStartNid.
        setUserLongSetting9(value);
    }

    public final void setNotifyNewsStartNid(long value) {
        setUserLongSetting9(value);
    }

    public final void setNotifyRedDot(boolean value) {
        mEditor.putBoolean(Variables.user_id + "notify_red_dot", value).commit();
    }

    public final void setOptionValue(int value) {
        // getOptionValue reads this key.
        mEditor.putInt(Variables.user_id + "option_value", value).commit();
    }

    public final void setPendingCount(int value) {
        mEditor.putInt(Variables.user_id + "pending_count", value).commit();
    }

    public final void setPendingFollow(String value) {
        mEditor.putString(Variables.user_id + "pending_follow", value).commit();
    }

    public final void setPendingNotifyTip(boolean value) {
        // hasPendingNotifyTip reads this key.
        mEditor.putBoolean(Variables.user_id + "pending_notify_tip", value).commit();
    }

    public final void setPhotoUploadRemindClick(int value) {
        mEditor.putInt(Variables.user_id + "photo_upload_remind_click", value).commit();
    }

    public final void setPhotoUploadRemindNoClick(int value) {
        mEditor.putInt(Variables.user_id + "photo_upload_remind_no_click", value).commit();
    }

    public final void setPhotoUploadRemindPeriodTime(int value) {
        setUserIntSetting6(value);
    }

    public final void setPhotoUploadRemindPhotoCount(int value) {
        setUserIntSetting7(value);
    }

    public final void setPlugPageEnabled(boolean value) {
        setUserFlag23(value);
    }

    public final void setPopularPeopleEnabled(boolean value) {
        // This uses the same key as setLivePopularPeople, so hasLivePopularPeople sees whichever
        // of the two committed last.
        mEditor.putBoolean(Variables.user_id + "live_have_popular_people", value).commit();
    }

    public final void setPrivacy(long value) {
        mEditor.putLong(Variables.user_id + "privacy", value).commit();
    }

    public final void setPrivacyGroupId(long value) {
        mEditor.putLong(Variables.user_id + "privacy_group_id", value).commit();
    }

    public final void setProfileCompletePending(boolean value) {
        mEditor.putBoolean(Variables.user_id + "profile_complete_pending", value).commit();
    }

    public final void setProfileCompleteStage(int value) {
        // getProfileCompleteStage reads this key.
        mEditor.putInt(Variables.user_id + "profile_complete_stage", value).commit();
    }

    public final void setProfileCompleteTip(String value) {
        mEditor.putString(Variables.user_id + "profile_complete_tip", value).commit();
    }

    public final void setPublicPagePluginEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "public_page_plugin_enabled", value).commit();
    }

    public final void setPublishPageId(long value) {
        mEditor.putLong(Variables.user_id + "publish_page_id", value).commit();
    }

    public final void setPublishPageTime(long value) {
        mEditor.putLong(Variables.user_id + "publish_page_time", value).commit();
    }

    public final void setPushTagMessage(String value) {
        // putUserStringCommit also forwards here.
        mEditor.putString(Variables.user_id + "push_tag_message", value).commit();
    }

    public final void setPushTagShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "push_tag_shown", value).commit();
    }

    public final void setRefreshTipPending(boolean value) {
        // isRefreshTipPending reads this key.
        mEditor.putBoolean(Variables.user_id + "refresh_tip_pending", value).commit();
    }

    public final void setRegisterGuideEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "register_guide_enabled", value).commit();
    }

    public final void setRegistered(boolean value) {
        mEditor.putBoolean(Variables.user_id + "registered", value).commit();
    }

    public final void setRemindImageUrl(String value) {
        mEditor.putString(Variables.user_id + "remind_image_url", value).commit();
    }

    public final void setRemindShowing(boolean value) {
        mEditor.putBoolean(Variables.user_id + "remind_showing", value).commit();
    }

    public final void setRemindType(int value) {
        mEditor.putInt(Variables.user_id + "remind_type", value).commit();
    }

    public final void setResumeFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "resume_flag", value).commit();
    }

    public final void setRewardCount(int value) {
        // setRewardNewsCount writes the same entry.
        setUserIntSetting20(value);
    }

    public final void setRewardNewsCount(int value) {
        setUserIntSetting20(value);
    }

    public final void setRewardNewsNid(long value) {
        // getRewardNewsNid reads this key.
        mEditor.putLong(Variables.user_id + "reward_news_nid", value).commit();
    }

    public final void setRewardNewsStartNid(long value) {
        // This writes the same entry as setCommonNewsStartNid.
        setUserLongSetting10(value);
    }

    public final void setSaiya(boolean value) {
        mEditor.putBoolean(Variables.user_id + "saiya", value).commit();
    }

    public final void setSchoolCheckEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "school_check_enabled", value).commit();
    }

    public final void setSelectedStampGroupId(long value) {
        // This forwards to setStampGroupId, the same as setLastStampGroupId.
        setStampGroupId(value);
    }

    public final void setServerContent(String value) {
        mEditor.putString(Variables.user_id + "server_content", value).commit();
    }

    public final void setServerContentTime(long value) {
        mEditor.putLong(Variables.user_id + "server_content_time", value).commit();
    }

    public final void setSettingResult(boolean value) {
        mEditor.putBoolean(Variables.user_id + "setting_result", value).commit();
    }

    public final void setShareBarData(String value) {
        // This writes the same entry as saveShareData.
        setUserStringSetting7(value);
    }

    public final void setShareBarLongDelay(boolean value) {
        mEditor.putBoolean(Variables.user_id + "share_bar_long_delay", value).commit();
    }

    public final void setShareCodeFlag(boolean value) {
        mEditor.putBoolean(Variables.user_id + "share_code_flag", value).commit();
    }

    public final void setShareSyncEnabled(boolean value) {
        mEditor.putBoolean(Variables.user_id + "share_sync_enabled", value).commit();
    }

    public final void setShieldEnabled(boolean value) {
        setUserFlag25(value);
    }

    public final void setShowBlockDialog(boolean value) {
        // shouldShowBlockDialog reads this key.
        mEditor.putBoolean(Variables.user_id + "show_block_dialog", value).commit();
    }

    public final void setShowChangeUgc(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_change_ugc", value).commit();
    }

    public final void setShowCompleteData(boolean value) {
        setUserFlag8(value);
    }

    public final void setShowGreetTip(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_greet_tip", value).commit();
    }

    public final void setShowGuardGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_guard_guide", value).commit();
    }

    public final void setShowLiveGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_live_guide", value).commit();
    }

    public final void setShowLivePreviewGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_live_preview_guide", value).commit();
    }

    public final void setShowLogMonitor(boolean value) {
        setLogMonitorChanged(value);
    }

    public final void setShowMessageView(boolean value) {
        setUserFlag37(value);
    }

    public final void setShowProfileBadge(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_profile_badge", value).commit();
    }

    public final void setShowProfileGuide(boolean value) {
        // This forwards to setSettingFlag13, whose key shouldShowProfileGuide reads.
        setSettingFlag13(value);
    }

    public final void setShowPublishGuide(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_publish_guide", value).commit();
    }

    public final void setShowRedPacketDot(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_red_packet_dot", value).commit();
    }

    public final void setShowRedPacketTip(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_red_packet_tip", value).commit();
    }

    public final void setShowRemind(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_remind", value).commit();
    }

    public final void setShowRenpinNew(boolean value) {
        mEditor.putBoolean(Variables.user_id + "show_renpin_new", value).commit();
    }

    public final void setShowShareCardMask(boolean value) {
        // This key is per user and separate from the shared "is_show_sharecard_mengceng" entry
        // that setShowShareCardMengceng writes.
        mEditor.putBoolean(Variables.user_id + "show_share_card_mask", value).commit();
    }

    public final void setSimsimiEnabled(boolean value) {
        // isSimsimiEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "simsimi_enabled", value).commit();
    }

    public final void setStampUpdateTime(long value) {
        // This forwards to setUpdateStampJsonTime, and getUpdateStampJsonTime reads the result.
        setUpdateStampJsonTime(value);
    }

    public final void setStickerPushUnread(boolean value) {
        mEditor.putBoolean(Variables.user_id + "sticker_push_unread", value).commit();
    }

    public final void setStrangerBlocked(boolean value) {
        setSettingFlag7(value);
    }

    public final void setSyncEnabled(boolean value) {
        // isSyncEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "sync_enabled", value).commit();
    }

    public final void setTagPushUnread(boolean value) {
        mEditor.putBoolean(Variables.user_id + "tag_push_unread", value).commit();
    }

    public final void setThemeMarketVisited(boolean value) {
        mEditor.putBoolean(Variables.user_id + "theme_market_visited", value).commit();
    }

    public final void setThirdLogin(boolean value) {
        mEditor.putBoolean(Variables.user_id + "third_login", value).commit();
    }

    public final void setTimeRangeEnabled(boolean value) {
        // isTimeRangeEnabled reads this key.
        mEditor.putBoolean(Variables.user_id + "time_range_enabled", value).commit();
    }

    public final void setTizhiUiTest(boolean value) {
        mEditor.putBoolean(Variables.user_id + "tizhi_ui_test", value).commit();
    }

    public final void setUnreadCountB(int value) {
        mEditor.putInt(Variables.user_id + "unread_count_b", value).commit();
    }

    public final void setUserFlag4(boolean value) {
        mEditor.putBoolean(Variables.user_id + "user_flag4", value).commit();
    }

    public final void setUserFlagFourteen(boolean value) {
        mEditor.putBoolean(Variables.user_id + "user_flag_fourteen", value).commit();
    }

    /** JSON of the first page of the user's followed accounts, kept by PageContentFragment; null when none. */
    public final String getJsonFollowsFeedItem(long uid) {
        // The uid follows an underscore, so uid 42 reads "json_follows_feed_item_42". The key
        // ignores Variables.user_id, so any uid can be looked up.
        return mSharedPreferences.getString("json_follows_feed_item_" + uid, null);
    }

    public final void setJsonFollowsFeedItem(long uid, String json) {
        // Storing null removes the entry, so the getter then returns null as if nothing had been
        // stored.
        mEditor.putString("json_follows_feed_item_" + uid, json).commit();
    }

    /** JSON of the first page of the user's fans; null when none. */
    public final String getJsonFansFeedItem(long uid) {
        // This uses the same uid-suffix form as the follows entry, for example
        // "json_fans_feed_item_42".
        return mSharedPreferences.getString("json_fans_feed_item_" + uid, null);
    }

    public final void setJsonFansFeedItem(long uid, String json) {
        mEditor.putString("json_fans_feed_item_" + uid, json).commit();
    }

    /** JSON of the first page of the public pages the user follows; null when none. */
    public final String getJsonPublicAdminPageFeedItem(long uid) {
        // This uses the same uid-suffix form, for example "json_public_admin_page_feed_item_42",
        // with null when missing.
        return mSharedPreferences.getString("json_public_admin_page_feed_item_" + uid, null);
    }

    public final void setJsonPublicAdminPageFeedItem(long uid, String json) {
        mEditor.putString("json_public_admin_page_feed_item_" + uid, json).commit();
    }

    public final void setUserLongObject(long value) {
        // getUserLongObject reads this key, 0 when missing.
        mEditor.putLong(Variables.user_id + "user_long_object", value).commit();
    }

    public final void setWeatherCity(String value) {
        // This forwards to setCity. The city key is shared, and getCity returns its fixed default
        // until a value is stored.
        setCity(value);
    }

    public final void setWelcomeScreenShown(boolean value) {
        mEditor.putBoolean(Variables.user_id + "welcome_screen_shown", value).commit();
    }

    public final boolean shouldIncludeExtraNewsTypes() {
        return mSharedPreferences.getBoolean(Variables.user_id + "include_extra_news_types", false);
    }

    public final boolean shouldJumpToSecondTab() {
        // setJumpToSecondTab writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "jump_to_second_tab", false);
    }

    public final boolean shouldOpenSecondPage() {
        return mSharedPreferences.getBoolean(Variables.user_id + "open_second_page", false);
    }

    public final boolean shouldRefreshConfig() {
        return mSharedPreferences.getBoolean(Variables.user_id + "refresh_config", false);
    }

    public final boolean shouldShowBlockDialog() {
        // setShowBlockDialog writes this key.
        return mSharedPreferences.getBoolean(Variables.user_id + "show_block_dialog", false);
    }

    public final boolean shouldShowGreetPromo() {
        return mSharedPreferences.getBoolean(Variables.user_id + "show_greet_promo", false);
    }

    public final boolean shouldShowGuessGuide() {
        return mSharedPreferences.getBoolean(Variables.user_id + "show_guess_guide", false);
    }

    public final boolean shouldShowProfileGuide() {
        // This returns the shared flag that setShowProfileGuide writes through setSettingFlag13.
        return isSettingFlag13();
    }

    public final boolean shouldShowSecondIndex() {
        return mSharedPreferences.getBoolean(Variables.user_id + "show_second_index", false);
    }

    public final void storeLoginMode(int mode) {
        // This forwards to setLoginType, and getLoginType reads the shared key.
        setLoginType(mode);
    }

    public final int syncImageMode() {
        // This per-user int is separate from the shared image mode that getImageMode reads.
        return mSharedPreferences.getInt(Variables.user_id + "sync_image_mode", 0);
    }

    public final void setRemindState(int value) {
        // The state is stored under user_id + "remind_state" and committed at once.
        mEditor.putInt(Variables.user_id + "remind_state", value).commit();
    }

    public final int getUserRelation(long uid) {
        // As in getProfileState, the uid argument is the key prefix, so uid 42 reads
        // "42user_relation". The default is 0.
        return mSharedPreferences.getInt(uid + "user_relation", 0);
    }
}
