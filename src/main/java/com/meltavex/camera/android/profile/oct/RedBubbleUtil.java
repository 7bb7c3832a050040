/*
 * Keeps per-user flags, image URLs and timestamps in the app-wide "MY_PREF" SharedPreferences
 * file, mostly for deciding whether small red markers and guide screens should appear. Each method
 * gets the application Context from RenrenApplication, opens the same file in private mode (0),
 * and reads or writes a single key, so nothing is cached in memory apart from the key strings.
 * Most keys are Variables.user_id followed directly by a suffix, which keeps the values of
 * different accounts apart. Each getter sees only what its matching setter wrote under the same
 * user_id and suffix. Every write uses commit(), which saves to disk synchronously before
 * returning.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

public class RedBubbleUtil {
    /**
     * These suffixes are built from the fully qualified class name when the class loads, for
     * example "com.meltavex.camera.android.profile.oct.RedBubbleUtil.gameIndex". Moving or
     * renaming this class changes every such key, and values stored under the old names are then
     * no longer read.
     */
    private static String gameIndexKey = RedBubbleUtil.class.getName()
            + ".gameIndex";
    private static String gameCenterImageUrlKey = RedBubbleUtil.class.getName()
            + ".gameCenterImageUrl";
    private static String visitRelationsKey = RedBubbleUtil.class.getName()
            + ".hasVisitRelations";
    private static String visitThemeMarketKey = RedBubbleUtil.class.getName()
            + ".hasVisitThemeMarket";
    private static String visitEmoticonMarketKey = RedBubbleUtil.class.getName()
            + ".hasVisitEmoticonMarket";
    private static String oldNewestEmoticonTimeKey = RedBubbleUtil.class
            .getName() + ".oldNewestEmoticonTime";
    private static String oldNewestThemeTimeKey = RedBubbleUtil.class.getName()
            + ".oldNewestThemeTime";
    private static String isThemeHasBubbleKey = RedBubbleUtil.class.getName()
            + ".isThemeHasBubble";
    private static String isEmoticonHasBubbleKey = RedBubbleUtil.class
            .getName() + ".isEmoticonHasBubble";
    /**
     * These two keys are fixed literals, so they do not change if the class moves; showGuideKey is
     * written without any user_id prefix.
     */
    private static String showGuideKey = "com.meltavex.camera.android.profile.showGuide";
    private static String hasNewGiftTicketKey = "com.meltavex.camera.android.profile.hasNewGiftTicket";
    /**
     * These are short literal suffixes, and no separator is put between the id and the suffix:
     * with user_id 42 the skin key becomes "42visitMine_skinImageUrl".
     */
    private static String visitMineGameCenterImageUrlKey = "visitMine_gameCenterImageUrl";
    private static String visitMineSkinImageUrlKey = "visitMine_skinImageUrl";
    private static String visitMineEmotionImageUrlKey = "visitMine_emotionImageUrl";
    private static String visitMineLikePkgIconKey = "visitMineLikePkgIcon";

    /**
     * Returns false until setGameIndex has stored a value for the current user_id, because false
     * is the default passed to getBoolean.
     */
    public static boolean isGameIndex() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isGameIndex = sharedPreferences.getBoolean(Variables.user_id
                + gameIndexKey, false);
        return isGameIndex;
    }

    /**
     * Returns the URL saved by setGameCenterImageUrl for the current user, or the empty-string
     * default when none was saved.
     */
    public static String getGameCenterImageUrl() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        String gameCenterImageUrl = sharedPreferences.getString(
                Variables.user_id + gameCenterImageUrlKey, "");
        return gameCenterImageUrl;
    }

    /**
     * 去拿游戏中心里头的头像地址
     */
    public static String getVisitMineGameCenterImageUrl() {
        // Reads the key written by setVisitMineGameCenterImageUrl, and returns the empty-string
        // default when nothing is stored for this user.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        String gameCenterImageUrl = sharedPreferences.getString(
                Variables.user_id + visitMineGameCenterImageUrlKey, "");
        return gameCenterImageUrl;
    }

    /**
     * Uses the same lookup pattern for the skin image URL, whose writer is
     * setVisitMineSkinImageUrl.
     */
    public static String getVisitMineSkinImageUrl() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        String skinImageUrl = sharedPreferences.getString(Variables.user_id
                + visitMineSkinImageUrlKey, "");
        return skinImageUrl;
    }

    /**
     * Reads the key written by setVisitMineEmotionImageUrl, with an empty-string default.
     */
    public static String getVisitMineEmotionImageUrl() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        String emotionImageUrl = sharedPreferences.getString(Variables.user_id
                + visitMineEmotionImageUrlKey, "");
        return emotionImageUrl;
    }

    /**
     * Reads the icon stored by setVisitMineLikePkgIcon for the current user_id, with an
     * empty-string default.
     */
    public static String getVisitMineLikePkgIcon() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        String likePkgIcon = sharedPreferences.getString(Variables.user_id
                + visitMineLikePkgIconKey, "");
        return likePkgIcon;
    }

    /**
     * The suffix "_is_show_like_pkg_img" is an inline literal rather than a field, so it must stay
     * identical to the one in setShowLikePkgImg for the flag to round-trip. The default is false.
     */
    public static boolean isShowLikePkgImg() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isShowGuide = sharedPreferences.getBoolean(Variables.user_id
                + "_is_show_like_pkg_img", false);
        return isShowGuide;
    }

    /**
     * 判断有没有访问过人人相关
     */
    public static boolean isVisitRelations() {
        // Because the default is false, a user for whom setVisitRelations was never called counts
        // as not having visited.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isVisitRelations = sharedPreferences.getBoolean(
                Variables.user_id + visitRelationsKey, false);
        return isVisitRelations;
    }

    /**
     * 判断有没有访问过主题市场
     */
    private static boolean isVisitThemeMarket() {
        // Reads the flag that setVisitThemeMarket writes, returning false when it is absent.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isVisitThemeMarket = sharedPreferences.getBoolean(
                Variables.user_id + visitThemeMarketKey, false);
        return isVisitThemeMarket;
    }

    /**
     * 判断有没有访问过表情市场
     */
    private static boolean isVisitEmoticonMarket() {
        // Reads the flag that setVisitEmoticonMarket writes, returning false when it is absent.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isVisitEmoticonMarket = sharedPreferences.getBoolean(
                Variables.user_id + visitEmoticonMarketKey, false);
        return isVisitEmoticonMarket;
    }

    /**
     * 获取上一次的表情最新时间
     */
    private static long getOldNewestEmoticonTime() {
        // Returns 0 when no time has been saved for this user.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        long oldNewestEmoticonTime = sharedPreferences.getLong(
                Variables.user_id + oldNewestEmoticonTimeKey, 0);
        return oldNewestEmoticonTime;
    }

    /**
     * 获取上一次的主题最新时间
     */
    private static long getOldNewestThemeTime() {
        // Returns 0 when setOldNewestThemeTime has never stored a value for this user.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        long oldNewestThemeTime = sharedPreferences.getLong(Variables.user_id
                + oldNewestThemeTimeKey, 0);
        return oldNewestThemeTime;
    }

    /**
     * 判断主题有没有角标
     */
    private static boolean isThemeHasBubble() {
        // Returns false when no value is stored; clearThemeHasBubble writes false to this same
        // key.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isThemeHasBubble = sharedPreferences.getBoolean(
                Variables.user_id + isThemeHasBubbleKey, false);
        return isThemeHasBubble;
    }

    /**
     * 判断表情有没有角标
     */
    private static boolean isEmoticonHasBubble() {
        // Returns false when setEmoticonHasBubble has not stored a value for this user.
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        boolean isEmoticonHasBubble = sharedPreferences.getBoolean(
                Variables.user_id + isEmoticonHasBubbleKey, false);
        return isEmoticonHasBubble;
    }

    /**
     * Despite the "hasNewGiftTicket" suffix, the key holds a long, so reading it with getBoolean
     * would throw ClassCastException. Returns 0 when nothing has been saved for this user.
     */
    public static long getNewGiftTicket() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", 0);
        long newGiftTicket = sharedPreferences.getLong(Variables.user_id
                + hasNewGiftTicketKey, 0);
        return newGiftTicket;
    }

    /**
     * Stores the given value unchanged under the user-prefixed gift-ticket key; the boolean result
     * of commit() is not checked.
     */
    public static void setNewGiftTicket(long time) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        sp.edit().putLong(Variables.user_id + hasNewGiftTicketKey, time)
                .commit();
    }

    /**
     * 设定游戏界面指引页面不在显示
     */
    public static void hideGuide(boolean isShowGuide) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // The key has no user_id prefix, so the stored false applies to every account that uses
        // this preferences file.
        sp.edit().putBoolean(showGuideKey, false).commit();
    }

    /**
     * 设置玩过游戏中心
     */
    public static void setGameIndex(boolean isGameIndex) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // After this call, isGameIndex returns true for the current user_id.
        sp.edit().putBoolean(Variables.user_id + gameIndexKey, true).commit();
    }

    public static void setShowLikePkgImg(boolean isShow) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Writes isShow under the same literal suffix that isShowLikePkgImg reads.
        sp.edit().putBoolean(Variables.user_id + "_is_show_like_pkg_img", isShow)
                .commit();
    }

    /**
     * 设置有没有访问过人人相关
     */
    public static void setVisitRelations(boolean hasVisit) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // hasVisit is stored as given, so passing false resets what isVisitRelations reports.
        sp.edit().putBoolean(Variables.user_id + visitRelationsKey, hasVisit)
                .commit();
    }

    /**
     * 设置是否显示小气泡
     */
    public static void setBubbleShown(boolean isShow) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Stored under user_id plus the literal "_bubble_shown"; any reader has to build exactly
        // the same key.
        sp.edit().putBoolean(Variables.user_id + "_bubble_shown", isShow)
                .commit();
    }

    /**
     * 设置好友列表是否显示小气泡
     */
    public static void setShowFriendBubble(boolean isShow) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Stored under user_id plus the literal "_show_friend_bubble"; any reader has to build
        // exactly the same key.
        sp.edit().putBoolean(Variables.user_id + "_show_friend_bubble", isShow)
                .commit();
    }

    /**
     * 设置访问过主题市场
     */
    public static void setVisitThemeMarket(boolean hasVisit) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // After this call, isVisitThemeMarket returns true for the current user.
        sp.edit().putBoolean(Variables.user_id + visitThemeMarketKey, true)
                .commit();
    }

    /**
     * 设置有没有访问过表情市场
     */
    private static void setVisitEmoticonMarket(boolean hasVisit) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // hasVisit is stored as given, and isVisitEmoticonMarket reads it back.
        sp.edit().putBoolean(Variables.user_id + visitEmoticonMarketKey,
                hasVisit).commit();
    }

    /**
     * 清空主题的角标
     */
    public static void clearThemeHasBubble(boolean hasVisit) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // After this call, isThemeHasBubble reports false for the current user.
        sp.edit().putBoolean(Variables.user_id + isThemeHasBubbleKey, false)
                .commit();
    }

    /**
     * 设置表情有没有角标
     */
    private static void setEmoticonHasBubble(boolean hasBubble) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // hasBubble is stored as given, and isEmoticonHasBubble reads it back.
        sp.edit().putBoolean(Variables.user_id + isEmoticonHasBubbleKey,
                hasBubble).commit();
    }

    /**
     * 设置ImageURL
     */
    public static void setGameCenterImageUrl(String url) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Replaces any earlier URL for the current user; getGameCenterImageUrl reads it back.
        sp.edit().putString(Variables.user_id + gameCenterImageUrlKey, url)
                .commit();
    }

    public static void setVisitMineGameCenterImageUrl(String url) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Writes the key that getVisitMineGameCenterImageUrl reads, replacing the previous value
        // for this user.
        sp.edit()
                .putString(Variables.user_id + visitMineGameCenterImageUrlKey,
                        url).commit();
    }

    private static void setVisitMineSkinImageUrl(String url) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Writes the key that getVisitMineSkinImageUrl reads.
        sp.edit().putString(Variables.user_id + visitMineSkinImageUrlKey, url)
                .commit();
    }

    private static void setVisitMineEmotionImageUrl(String url) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Writes the key that getVisitMineEmotionImageUrl reads.
        sp.edit()
                .putString(Variables.user_id + visitMineEmotionImageUrlKey, url)
                .commit();
    }

    public static void setVisitMineLikePkgIcon(String url) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // Writes the key that getVisitMineLikePkgIcon reads, for the current user_id.
        sp.edit().putString(Variables.user_id + visitMineLikePkgIconKey, url)
                .commit();
    }

    /**
     * 设置上一次的表情最新时间
     */
    private static void setOldNewestEmoticonTime(Long time) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // time is a boxed Long, so a null argument throws NullPointerException when it is unboxed
        // for putLong, and nothing is committed.
        sp.edit().putLong(Variables.user_id + oldNewestEmoticonTimeKey, time)
                .commit();
    }

    /**
     * 设置上一次的主题最新时间
     */
    private static void setOldNewestThemeTime(Long time) {
        Context context = RenrenApplication.getContext();
        SharedPreferences sp = context.getSharedPreferences("MY_PREF", 0);
        // As with the emoticon time, a null Long fails on unboxing before commit() runs;
        // getOldNewestThemeTime reads the stored value.
        sp.edit().putLong(Variables.user_id + oldNewestThemeTimeKey, time)
                .commit();
    }

}
