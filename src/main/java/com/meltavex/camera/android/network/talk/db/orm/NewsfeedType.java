/*
 * Defines shared constants for feed handling: integer type codes for feed items, EDM entries and
 * profile content, plus string values that name actions and the keys sent alongside them. The
 * interface has no methods, so code in the same package reads each value directly by name.
 */
package com.meltavex.camera.android.network.talk.db.orm;

/**
 * Fields in an interface are implicitly public, static and final, so the repeated modifiers change
 * nothing, and the interface has no access modifier, so only classes in this package can name it.
 * Every int and String here is a compile-time constant, which Java copies into the class files of
 * the code using it, so after a value changes every user must be recompiled or it keeps the old
 * value.
 */
interface NewsfeedType {
    /**
     * No two NEWSFEED_ codes share a value, and none equals an LBS, EDM or PROFILE code below, so
     * one switch can take any mix of them. A new code must use an unused value, since a repeated
     * value in two case labels of one switch fails to compile. The list is ordered by name, not by
     * value, so neighbouring lines say nothing about neighbouring numbers.
     */
    public static final int NEWSFEED_ACTIVITY_WITH_DIAL = 3908;
    public static final int NEWSFEED_ATTENTION_PAGE = 2002;
    public static final int NEWSFEED_BRAND_AD_WITH_DIAL = 3909;
    public static final int NEWSFEED_CHECK_IN_SS = 8024;
    public static final int NEWSFEED_CHECK_IN_SS_SPREAD = 8026;
    public static final int NEWSFEED_CHEWEN_NEWS = 8906;
    public static final int NEWSFEED_COMMENT_PHOTO = 708;
    public static final int NEWSFEED_FOCUS_FRIEND_RECOMMENDATION = 1215;
    public static final int NEWSFEED_FRIENDS_RECOMMENDATION = 1209;
    public static final int NEWSFEED_GAME = 8201;
    public static final int NEWSFEED_HOT_IMAGE_RECOMMENDATION = 1213;
    public static final int NEWSFEED_INNER_GAME_MALL = 6002;
    public static final int NEWSFEED_INSERT_ACTIVITY = 3901;
    public static final int NEWSFEED_INSERT_APP = 8030;
    public static final int NEWSFEED_INSERT_BIG_APP = 8120;
    public static final int NEWSFEED_INSERT_BRAND_AD = 3905;
    public static final int NEWSFEED_INSERT_CAMPUS = 3906;
    public static final int NEWSFEED_INSERT_CAMPUS_ANONYMOUS = 1704;
    public static final int NEWSFEED_INSERT_CAMPUS_IMAGE = 1705;
    public static final int NEWSFEED_INSERT_CAMPUS_TOPIC = 1703;
    public static final int NEWSFEED_INSERT_PERSON = 3904;
    public static final int NEWSFEED_INSERT_PUBLIC_ACCOUNT = 8031;
    public static final int NEWSFEED_INSERT_STAGE_II = 3902;
    public static final int NEWSFEED_LBS_EVALUATION = 1104;
    public static final int NEWSFEED_LBS_SIGNIN = 1101;
    public static final int NEWSFEED_LIVE_VIDEO = 1113;
    public static final int NEWSFEED_MASS_ORG_EVENT = 3910;
    public static final int NEWSFEED_ORG_BLOG_PUBLISH = 4001;
    public static final int NEWSFEED_ORG_PHOTO_PUBLISH_MORE = 4003;
    public static final int NEWSFEED_ORG_PHOTO_PUBLISH_ONE = 4004;
    public static final int NEWSFEED_ORG_SHARE_LINK = 4005;
    public static final int NEWSFEED_ORG_STATUS_UPDATE = 4002;
    public static final int NEWSFEED_PAGE_BLOG_PUBLISH = 2012;
    public static final int NEWSFEED_PAGE_BLOG_PUBLISH_TWO_LEVEL = 2061;
    public static final int NEWSFEED_PAGE_HEAD_UPDATE = 2015;
    public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_MORE = 2013;
    public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_MORE_TWO_LEVEL = 2062;
    public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_ONE = 2038;
    public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_ONE_TWO_LEVEL = 2063;
    /**
     * A ONE_LEVEL or TWO_LEVEL variant is not a fixed offset from its base code. PAGE_SHARE_VIDEO
     * is 2006 and its variant is 2055 (+49), PAGE_SHARE_BLOG goes from 2032 to 2056 (+24), and
     * PAGE_STATUS_UPDATE goes from 2008 to 2060 (+52), so converting between them needs an
     * explicit lookup, not arithmetic.
     */
    public static final int NEWSFEED_PAGE_SHARE_ALBUM = 2035;
    public static final int NEWSFEED_PAGE_SHARE_ALBUM_ONE_LEVEL = 2057;
    public static final int NEWSFEED_PAGE_SHARE_BLOG = 2032;
    public static final int NEWSFEED_PAGE_SHARE_BLOG_ONE_LEVEL = 2056;
    public static final int NEWSFEED_PAGE_SHARE_LINK = 2005;
    public static final int NEWSFEED_PAGE_SHARE_PHOTO = 2036;
    public static final int NEWSFEED_PAGE_SHARE_PHOTO_ONE_LEVEL = 2058;
    public static final int NEWSFEED_PAGE_SHARE_VIDEO = 2006;
    public static final int NEWSFEED_PAGE_SHARE_VIDEO_ONE_LEVEL = 2055;
    public static final int NEWSFEED_PAGE_STATUS_UPDATE = 2008;
    public static final int NEWSFEED_PAGE_STATUS_UPDATE_TWO_LEVEL = 2060;
    public static final int NEWSFEED_RECOMMEND_FRIENDS = 1222;
    public static final int NEWSFEED_SHARE_CHECK_IN_SS = 8025;
    public static final int NEWSFEED_SHARE_IMAGE_POST = 2907;
    public static final int NEWSFEED_SHARE_LIVE_VIDEO = 117;
    public static final int NEWSFEED_SHARE_TOPIC_POST = 2904;
    public static final int NEWSFEED_SHORT_VIDEO = 1011;
    public static final int NEWSFEED_SPONSOR_STORY_ALBUM = 8020;
    public static final int NEWSFEED_Today_first = 1221;
    public static final int NEWSFEED_USER_ACTIVITIES = 411;
    public static final int NEWSFEED_USER_BLOG_PUBLISH = 601;
    public static final int NEWSFEED_USER_HEAD_UPDATE = 501;
    public static final int NEWSFEED_USER_PHOTO_PUBLISH_MORE = 709;
    public static final int NEWSFEED_USER_PHOTO_PUBLISH_ONE = 701;
    public static final int NEWSFEED_USER_PLAYING_APPS = 8197;
    public static final int NEWSFEED_USER_SHARE_ALBUM = 104;
    public static final int NEWSFEED_USER_SHARE_BB = 126;
    public static final int NEWSFEED_USER_SHARE_BLOG = 102;
    public static final int NEWSFEED_USER_SHARE_LINK = 107;
    public static final int NEWSFEED_USER_SHARE_NAMECARD = 150;
    public static final int NEWSFEED_USER_SHARE_PAGE_ALBUM = 2009;
    public static final int NEWSFEED_USER_SHARE_PAGE_BLOG = 2003;
    public static final int NEWSFEED_USER_SHARE_PAGE_PHOTO = 2004;
    public static final int NEWSFEED_USER_SHARE_PHOTO = 103;
    public static final int NEWSFEED_USER_SHARE_VIDEO = 110;
    public static final int NEWSFEED_USER_STATUS_UPDATE = 502;
    public static final int NEWSFEED_USER_VOICE_UPDATE = 504;
    /**
     * The LBS_GROUP_FEED codes run in sequence from 1620 to 1624, so a test of 1620 <= type &&
     * type <= 1624 matches exactly these five. A new group code outside that span would need any
     * such test widened.
     */
    public static final int LBS_GROUP_FEED_STATUS = 1620;
    public static final int LBS_GROUP_FEED_PHOTO = 1621;
    public static final int LBS_GROUP_FEED_PHOTOS = 1622;
    public static final int LBS_GROUP_FEED_ACTIVITY = 1623;
    public static final int LBS_GROUP_FEED_VOTE = 1624;
    
    //EDM
    public static final int EDM_TEXT = 8001;
    /**
     * The EDM codes run from 8001 to 8004, so a range test over those bounds matches only these
     * four. A coarser test such as type / 100 == 80 would also match 8020, 8024 to 8026, 8030 and
     * 8031, for example 8024 / 100 = 80.
     */
    public static final int EDM_PHOTO = 8002;
    public static final int EDM_VIDEO = 8003;
    public static final int EDM_FLASH = 8004;
    
    /**
     * DELETE_FEED_ID names a key, not an action: it has no dotted prefix, and its value equals its
     * own name, as with most of the *_ID and UPDATE_FEED_* keys below.
     */
    public static final String DELETE_FEED_ID = "DELETE_FEED_ID";
    /**
     * This is the only int in the action group. At 0 it lies below every type code here, the
     * smallest being NEWSFEED_USER_SHARE_BLOG at 102, so it can't be mistaken for a feed type when
     * both travel as ints.
     */
    public static final int    DELETE_NEWSFEED_ACTION = 0;
    /**
     * Action values are compared as exact text, so sender and listener must both use the same
     * constant. No two String constants in this interface share a value, so each one is told apart
     * by its text alone.
     */
    public static final String DELETE_FEED_ACTION = "com.meltavex.camera.android.DELETE_FEED_ACTION";
    
    public static final String DELETE_SHORT_VIDEO = "com.meltavex.camera.android.DELETE_SHORT_VIDEO";
    
    public static final String REFRESH_PROFILE_GOSSIP = "com.meltavex.camera.android.REFRESH_PROFILE_GOSSIP";
    
    /**
     * Unlike DELETE_FEED_ACTION and UPDATE_FEED_ACTION, this action has no dotted prefix, so code
     * matching on it must use this exact text.
     */
    public static final String UPDATE_FEED_VOICE_COUNT_ACTION = "UPDATE_FEED_VOICE_COUNT_ACTION";
    
    public static final String UPDATE_FEED_ID = "UPDATE_FEED_ID";
    
    public static final String UPDATE_FEED_VOICE_COUNT = "UPDATE_FEED_VOICE_COUNT";
    
    public static final String UPDATE_FEED_TIME = "UPDATE_FEED_TIME";
    
    /**
     * The value is UPDATE_FEED_COMMENT_COUNT, without TIME, and the next constant's value is
     * UPDATE_FEED_SHARE_COUNT. Readers and writers of these keys match on the value, so code
     * should use the constant and not retype its name as a string.
     */
    public static final String UPDATE_FEED_TIME_COMMENT_COUNT = "UPDATE_FEED_COMMENT_COUNT";
    
    public static final String UPDATE_FEED_TIME_SHARE_COUNT = "UPDATE_FEED_SHARE_COUNT";
    
    public static final String UPDATE_FEED_COMMENT_CONTENT = "UPDATE_FEED_COMMENT_CONTENT";
    
    public static final String DELETE_PROFILE_STATUS = "com.meltavex.camera.android.DELETE_PROFILE_STATUS";
    
    public static final String DELETE_PROFILE_GOSSIP = "com.meltavex.camera.android.DELETE_PROFILE_GOSSIP";
    
    public static final String DELETE_PROFILE_BLOG = "com.meltavex.camera.android.DELETE_PROFILE_BLOG";
    
    public static final String DELETE_PROFILE_ALBUM = "com.meltavex.camera.android.DELETE_PROFILE_ALBUM";
    
    public static final String DELETE_PROFILE_SHARE = "com.meltavex.camera.android.DELETE_PROFILE_SHARE";
    
    public static final String DELETE_PROFILE_COLLECTION = "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
    
    public static final String DELETE_PROFILE_VISITOR = "com.meltavex.camera.android.DELETE_PROFILE_VISITOR";
    
    /**
     * Unlike its neighbours, PROFILE_ID's value is the short text PID, not its own name.
     */
    public static final String PROFILE_ID = "PID";
    
    public static final String DELETE_PROFILE_STATUS_ID = "DELETE_PROFILE_STATUS_ID";
    
    public static final String DELETE_PROFILE_GOSSIP_ID = "DELETE_PROFILE_GOSSIP_ID";
    
    public static final String DELETE_PROFILE_BLOG_ID = "DELETE_PROFILE_BLOG_ID";
    
    public static final String DELETE_PROFILE_ALBUM_ID = "DELETE_PROFILE_ALBUM_ID";
    
    public static final String DELETE_PROFILE_SHARE_ID = "DELETE_PROFILE_SHARE_ID";
    
    public static final String DELETE_PROFILE_COLLECTION_ID = "DELETE_PROFILE_COLLECTION_ID";
    
    public static final String DELETE_PROFILE_VISITOR_ID = "DELETE_PROFILE_VISITOR_ID";
    
    /**
     * Each action is written out in full with the same dotted prefix, not built from a shared
     * base, so changing the prefix means editing every such string together.
     */
    public static final String GET_MISSEDFEED_ACTION = "com.meltavex.camera.android.GET_MISSEDFEED_ACTION";
    
    public static final String REFRESH_FEED_ACTION = "com.meltavex.camera.android.REFRESH_FEED_ACTION";
    
    /**
     * The PROFILE_ codes run from 9000 to 9009 in declaration order, so PROFILE_ALBUM + n gives
     * the n-th of them for n from 0 to 9. They lie above every NEWSFEED_ code, the highest being
     * 8906, so a value of 9000 or more is never a feed type defined here.
     */
    public static final int PROFILE_ALBUM = 9000;
    
    public static final int PROFILE_BLOG = 9001;
    
    public static final int PROFILE_STATUS = 9002;
    
    public static final int PROFILE_SHARE_ALBUM = 9003;
    
    public static final int PROFILE_SHARE_BLOG = 9004;
    
    public static final int PROFILE_SHARE_PHOTO = 9005;
    
    public static final int PROFILE_SHARE_VIDEO = 9006;
    
    public static final int PROFILE_SHARE_LINK = 9007;
    
    public static final int PROFILE_GOSSIP = 9008;
    
    public static final int PROFILE_VISITOR = 9009;

    /**
     * At 9011, with 9010 unassigned, this code falls outside the 9000 to 9009 run, so a range test
     * over that run leaves it out.
     */
    public static final int PROFILE_NOPERMISSON = 9011;
    
    public static final String UPDATE_FEED_ACTION = "com.meltavex.camera.android.UPDATE_FEED_ACTION";
    
    /**
     * TALK_FEED_SESSION and TALK_FEED_ID are plain keys, while the TALK_*_ACTION values carry the
     * dotted prefix. The action values read FEED_TO_TALK or SHARE_TO_TALK, which differs from the
     * constant names, so match on the constant, never on its name.
     */
    public static final String TALK_FEED_SESSION = "TALK_FEED_SESSION";
    
    public static final String TALK_FEED_ACTION = "com.meltavex.camera.android.FEED_TO_TALK_ACTION";
    
    public static final String TALK_PHOTO_FEED_ACTION = "com.meltavex.camera.android.PHOTO_FEED_TO_TALK_ACTION";
    
    public static final String TALK_ALBUM_FEED_ACTION = "com.meltavex.camera.android.ALBUM_FEED_TO_TALK_ACTION";
    
    public static final String TALK_MINI_FEED_ACTION = "com.meltavex.camera.android.MINI_FEED_TO_TALK_ACTION";
    
    public static final String TALK_INNERWEB_FEED_ACTION = "com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION";
    
    public static final String TALK_PAGE_FEED_ACTION = "com.meltavex.camera.android.PAGE_FEED_TO_TALK_ACTION";
    
    public static final String TALK_MISSED_FEED_ACTION = "com.meltavex.camera.android.MISSED_FEED_TO_TALK_ACTION";
    
    public static final String TALK_FEED_BLOG_TERMINAL_ACTION = "com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION";
    
    public static final String TALK_FEED_ID = "TALK_FEED_ID";
    
    public static final String TALK_LBS_ACTION = "com.meltavex.camera.android.LBS_FEED_TO_TALK_ACTION";
    
    public static final String TALK_COMMENT_FEED_ACTION = "com.meltavex.camera.android.COMMENT_FEED_TO_TALK_ACTION";

}
