/*
 * Keeps per-user profile tab values (visitor counts, the latest visitor's head URL, flags and
 * several timestamps) in one private SharedPreferences file. It also turns a visitor_list JSON
 * reply into ProfileVisitor objects sorted newest first. Every getter and setter opens the same
 * file and prefixes its key with Variables.user_id, so values saved under one user id are not seen
 * under another. Setters use commit, which finishes the write before returning. No call order is
 * required; a getter that runs before its setter returns its default.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class VisitorIncSyncUtil {
    private static String lastUpdateTimeKey = "incVisitorLastUpdateTime";					// 访客上次更新时间key
    private static String isVisitedKey = "isVisited";												// 是否已访问key
    private static String hasBubbleKey = "hasBubble";												// 是否显示小气泡
    private static String visitorHeadUrlKey = "visitorHeadUrl";										// 访客头像Url
    private static String visitorNumKey = "visitorNum";												// 访问数量
    private static String recentlyVisitorNumKey = "RecentlyVisitorNum";							// 最近访问数量
    private static String isFirstVisitAppKey = "IsFirstVisitApp";									// 是否初次访问客户端
    private static String lastGetGameTimeKey = "lastGetGameTime";
    private static String lastEarningTimeKey = "lastEarningTime";									// 最近赚取时间
    private static String lastGetGameTimeBackupKey = "lastGetGameTime";							// 与lastGetGameTimeKey是同一个key
    /**
     * Both intervals are in milliseconds: 60*60*1000 = 3,600,000 and 1000*60*5 = 300,000.
     */
    private static Long INTERVAL_FREQUENCY_DEFAULT = 60 * 60 * 1000L;								// 1小时
    private static Long INTERVAL_FREQUENCY_SPECIAL = 1000 * 60 * 5L;								// 5分钟
    private static Long cachedUpdateTime;
    private static Long cachedGetGameTime;
    /**
     * 24*60*60*1000 = 86,400,000.
     */
    public static Long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;										// 一天的毫秒数
    private static String prefsName = "myTabHelper";

    public static Long getLastUpdateTime() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 0 when no update time was saved for this user.
        return pref.getLong(Variables.user_id + lastUpdateTimeKey, 0L);
    }

    public static Long getLastGetGameTime() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Reads the same key as getLastGetGameTimeBackup and returns 0 when it is unset.
        return pref.getLong(Variables.user_id + lastGetGameTimeKey, 0L);
    }

    // 未保存时返回当天日期拼接"0.0000"
    public static String getLastEarningTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String key = Variables.user_id + lastEarningTimeKey;
        // The default is the current date as yyyy-MM-dd directly followed by "0.0000". It is
        // recomputed on each call for as long as nothing is saved.
        return pref.getString(key, time + "0.0000");
    }

    // 与getLastGetGameTime读取同一个key
    public static Long getLastGetGameTimeBackup() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getLong(Variables.user_id + lastGetGameTimeBackupKey, 0L);
    }

    // 是否已有人访问过
    public static boolean isVisited() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true, so a user with nothing saved reads as visited until setVisited(false)
        // is stored.
        return pref.getBoolean(Variables.user_id + isVisitedKey, true);
    }

    public static boolean hasBubble() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String key = Variables.user_id + hasBubbleKey;
        // Defaults to false, so no bubble is reported until setHasBubble(true) is stored.
        return pref.getBoolean(key, false);
    }

    public static boolean isFirstVisitApp() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String key = Variables.user_id + isFirstVisitAppKey;
        // Defaults to true until setFirstVisitAppDone writes false for this user.
        return pref.getBoolean(key, true);
    }

    // 取访客头像Url
    public static String getVisitorHeadUrl() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String key = Variables.user_id + visitorHeadUrlKey;
        // Returns null when no URL was saved.
        return pref.getString(key, null);
    }

    // 取访客数
    public static int getVisitorNum() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 0 until setVisitorNum stores a count.
        return pref.getInt(Variables.user_id + visitorNumKey, 0);
    }

    //取粉丝数
    private static int getFensirNum() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The key text is written out here and must match the one in setFensirNum.
        return pref.getInt(Variables.user_id + "FensirNum", 0);
    }

    //取关注数
    public static int getGuanzhuNum() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The key text is written out here and must match the one in setGuanzhuNum.
        return pref.getInt(Variables.user_id + "GuanzhuNum", 0);
    }

    // 取访客最近访问数
    public static int getRecentlyVisitorNum() {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getInt(Variables.user_id + recentlyVisitorNumKey, 0);
    }

    /**
     * Builds one ProfileVisitor per element of the visitor_list array, reading user_id, user_name
     * and time, and returns them newest first. A null argument, or a missing or empty
     * visitor_list, gives an empty list rather than null.
     */
    public static ArrayList<ProfileVisitor> parseVisitorList(JsonObject jsonValue) {
        ArrayList<ProfileVisitor> visitorList = new ArrayList<ProfileVisitor>();

        if (jsonValue != null) {
            JsonArray jsonArray = jsonValue.getJsonArray("visitor_list");
            if (jsonArray == null || jsonArray.size() == 0) {
                return visitorList;
            }

            int size = jsonArray.size();
            JsonObject json = null;
            ProfileVisitor profileVisitor = null;
            for (int i = 0; i < size; i++) {
                profileVisitor = new ProfileVisitor();
                // Each array element is read as a JsonObject.
                json = (JsonObject) jsonArray.get(i);
                profileVisitor.userId = json.getNum("user_id");
                profileVisitor.name = json.getString("user_name");
                profileVisitor.time = json.getNum("time");
                json.getNum("gender");
                json.getNum("is_friend");

                // The head URL is the first non-empty value among tiny_url, head_url, main_url and
                // large_url inside user_urls, then the visitor's top-level user_head. Without
                // user_urls, user_head is used directly. Example: an empty tiny_url and a set
                // head_url give head_url.
                JsonObject header = json.getJsonObject("user_urls");
                if (header != null) {
                    String url = header.getString("tiny_url");
                    if (TextUtils.isEmpty(url))
                        url = header.getString("head_url");
                    if (TextUtils.isEmpty(url))
                        url = header.getString("main_url");
                    if (TextUtils.isEmpty(url))
                        url = header.getString("large_url");
                    if (TextUtils.isEmpty(url))
                        url = json.getString("user_head");
                    profileVisitor.headUrl = url;
                } else {
                    profileVisitor.headUrl = json.getString("user_head");
                }

                visitorList.add(profileVisitor);
            }

            if (size > 0) {
                // Sorting by time in descending order puts the latest visitor at index 0.
                Collections.sort(visitorList, new VisitorIncSyncUtil$1());
            }
        }
        return visitorList;
    }

    public static void setVisited(boolean isVisited) {
        String key = Variables.user_id + isVisitedKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // isVisited reads this value back for the same user id.
        pref.edit().putBoolean(key, isVisited).commit();
    }

    public static void setHasBubble(boolean hasBubble) {
        String key = Variables.user_id + hasBubbleKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, hasBubble).commit();
    }

    public static void setFirstVisitAppDone(boolean isFirstVisitDone) {
        String key = Variables.user_id + isFirstVisitAppKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Stores false, so isFirstVisitApp returns false for this user from then on.
        pref.edit().putBoolean(key, false).commit();
    }

    // 设置最近赚取时间
    public static void setLastEarningTime(String time) {
        String key = Variables.user_id + lastEarningTimeKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Once stored, this string is returned by getLastEarningTime instead of the date-based
        // default.
        pref.edit().putString(key, time).commit();
    }

    // 访客的头像Url
    public static void setVisitorHeadUrl(String url) {
        String key = Variables.user_id + visitorHeadUrlKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // On SharedPreferences, putting null removes the entry, so getVisitorHeadUrl returns null
        // again.
        pref.edit().putString(key, url).commit();
    }

    // 设置访客数，只在不小于已保存的访客数时写入
    public static void setVisitorNum(int num) {
        String key = Variables.user_id + visitorNumKey;
        // Example: with 5 stored, 3 is ignored while 5 or 8 is written. A fresh user starts at the
        // default 0, so any non-negative first count is stored.
        if (num >= VisitorIncSyncUtil.getVisitorNum()) {
            SharedPreferences pref = RenrenApplication.getContext()
                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            pref.edit().putInt(key, num).commit();
        }
    }

    //赋值fensirNum
    public static void setFensirNum(int num) {
        String key = Variables.user_id + "FensirNum";
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Overwrites without comparing against the stored value.
        pref.edit().putInt(key, num).commit();
    }

    //赋值guanzhuNum
    public static void setGuanzhuNum(int num) {
        String key = Variables.user_id + "GuanzhuNum";
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.edit().putInt(key, num).commit();
    }

    //设置最近访问的数量
    public static void setRecentlyVisitorNum(int num) {
        String key = Variables.user_id + recentlyVisitorNumKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Overwrites unconditionally, unlike setVisitorNum, so the recent count can go down.
        pref.edit().putInt(key, num).commit();
    }

    // 最近访客更新时间
    public static void setLastUpdateTime(Long updateTime) {
        String key = Variables.user_id + lastUpdateTimeKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // putLong unboxes updateTime, so a null argument throws NullPointerException.
        pref.edit().putLong(key, updateTime).commit();
    }

    public static void setLastGetGameTime(Long updateTime) {
        String key = Variables.user_id + lastGetGameTimeKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // This key is shared with setLastGetGameTimeBackup, so whichever setter runs last decides
        // what both getters return.
        pref.edit().putLong(key, updateTime).commit();
    }

    // 与setLastGetGameTime写入同一个key
    public static void setLastGetGameTimeBackup(Long updateTime) {
        String key = Variables.user_id + lastGetGameTimeBackupKey;
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.edit().putLong(key, updateTime).commit();
    }

    // 主题同步时间
    public static void setThemeSyncTime(long time) {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.edit().putLong(Variables.user_id + "themeSyncTime", time).commit();
    }

    // 应用图标同步时间
    public static void setAppIconSyncTime(long time) {
        SharedPreferences pref = RenrenApplication.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.edit().putLong(Variables.user_id + "appIconSyncTime", time).commit();
    }
}
