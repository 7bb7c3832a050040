/*
 * Collects statistics tags as string constants, mostly sharing the "3G_ANDROID_" prefix and naming
 * pages such as messages, profile, search, newsfeed and address book. Every field is private and
 * static, so the tags can only be read from inside this class. The private constructor keeps the
 * class from being instantiated, so it serves purely as a holder of these values.
 */
package com.meltavex.camera.android.relation;

public class RelationStatisticsConstants {
    private static String msgPageStat = "3G_ANDROID_MSG";//msg统计
    /**
     * Same message tag family as msgPageStat, with an extra address-book segment and a numeric
     * suffix kept as written.
     */
    private static String msgAddressBookStat = "3G_ANDROID_MSG_ADDRESSBOOK_581";//我的通信录统计

    private static String profilePageStat = "3G_ANDROID_PROFILE";//个人主页统计

    private static String favoriteGiftDetailStat = "3G_ANDROID_FAVORITEGIFTDETAIL";

    private static String liveNewAnchorStat = "3G_ANDROID_LIVENEWANCHOR";

    private static String shareRankStat = "3G_ANDROID_SHARERANK";

    private static String liveForenoticeStat = "3G_ANDROID_LIVEFORENOTICE";//直播预告统计信息

    private static String profileActionStat = "3G_ANDROID_PROFILEACTION";

    private static String newsfeedStat = "3G_ANDROID_NEWSFEED";

    private static String newsfeedRecFriendStat = "3G_ANDROID_NEWSFEEDRECFRIEND";

    private static String feedStarStat = "3G_ANDROID_FEED_STAR";

    private static String addressBookStat = "3G_ANDROID_ADDRESSBOOK";//通信录相关

    private static String searchStat = "3G_ANDROID_SEARCH";//搜索统计

    /**
     * Unlike the other tags, this one keeps a mixed-case tail after the upper-case part.
     */
    private static String nearFieldQuestAddFriendStat = "3G_ANDROID_NEARFIELDQUEST_addFriend";

    private static String schoolmateStat = "3G_ANDROID_SAMESCHOOLMATE";

    private static String guideFirstPageStat = "3G_ANDROID_GUIDEFIRSTPAGE";

    //新用户注册
    private static String rcdRegisterStat = "RCD_REGISTER";

    /**
     * Like rcdRegisterStat above, this tag has no "3G_ANDROID_" prefix.
     */
    private static String rcdGuideTaskStat = "RCD_GUIDE_TASK";

    private static String newFriendStat = "3G_ANDROID_NEWFRIEND";

    private static String pymkStat = "3G_ANDROID_PYMK";
    //discover 终端菜单统计
    private static String discContentTerminalMenuStat = "3G_ANDROID_DISCCONTENT_TERMINALMENU";

    private static String discRelationStat = "3G_ANDROID_DISCRELATION";

    private static String mayKnownStat = "3G_ANDROID_MAYKNOWN";

    private static String searchRecommendStat = "3G_ANDROID_SEARCH_RECOMMEND";

    private static String searchResultStat = "3G_ANDROID_SEARCH_RESULT";

    private static String hotStarStat = "3G_ANDROID_HOTSTAR";

    //附近的人页面
    private static String nearbyUserStat = "3G_ANDROID_NEARBYUSER";

    private static String liveAggregateStat = "3G_ANDROID_LIVEAGGREGATE";

    //访问者页面
    private static String visitorPageStat = "3G_ANDROID_VISITORPAGE";

    //个人名片
    private static String personalCardStat = "3G_ANDROID_PERSONALCARD";

    private static String liveAbindFeedStat = "3G_ANDROID_LIVEABINDFEED";

    private static String profileRecommendStat = "3G_ANDROID_PROFILERECOMMEND";

    //在线红人列表
    private static String onlineStarStat = "3G_ANDROID_ONLINESTAR";

    /**
     * Private so no instance is ever built; the class only carries its static fields.
     */
    private RelationStatisticsConstants() {}
}
