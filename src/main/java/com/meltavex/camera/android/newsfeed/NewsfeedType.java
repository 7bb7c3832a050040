/*
 * Defines shared constants for a news feed. The integer codes tell kinds of feed items and profile
 * sections apart, and the strings act as action names and as keys for passing ids and counts
 * between components. Nothing here runs: classes implement or reference the interface and compare
 * a received code or string against these values. Every field is a compile-time constant, so
 * classes that use one copy its value in when they are compiled, and a changed value only takes
 * effect in classes that are recompiled. Every int value declared here is distinct, so any set of
 * them can be case labels in one switch.
 */
package com.meltavex.camera.android.newsfeed;

/**
 * Fields declared in an interface are implicitly public, static and final, so the mixed orders
 * "public static final" and "public final static" below mean exactly the same thing.
 */
public interface NewsfeedType {
	/**
	 * The four EDM codes run consecutively from 8001 to 8004, so a range check from EDM_TEXT to
	 * EDM_FLASH matches exactly these four and nothing else declared here.
	 */
	public static final int EDM_TEXT = 8001;//普通EDM feed(文字)
	public static final int EDM_PHOTO = 8002;//图片EDM feed
	public static final int EDM_VIDEO = 8003;//视频EDM feed
	public static final int EDM_FLASH= 8004;//Flash EDM feed

	public static final int NEWSFEED_GAME = 8201;// 游戏分享
	
	/**
	 * These check-in codes run from 8024 to 8026 and are separate from NEWSFEED_LBS_SIGNIN (1101),
	 * so a comparison against one never matches the other.
	 */
	public static final int NEWSFEED_CHECK_IN_SS = 8024;// 用户加入新鲜事(签到)网页收取的新鲜事
	public static final int NEWSFEED_SHARE_CHECK_IN_SS = 8025;// 用户分享新鲜事(签到)网页收取的新鲜事
	public static final int NEWSFEED_CHECK_IN_SS_SPREAD = 8026;// 签到新鲜事扩散收取的新鲜事

	public static final int NEWSFEED_SHORT_VIDEO = 1011;// 短视频新鲜事

	/**
	 * The insert codes share the 39xx range but are declared out of value order: 3901, 3902, 3904,
	 * 3905, 3906, 3908 and 3909 here, with 3910 and 3912 further down. 3903, 3907 and 3911 are not
	 * used in this interface.
	 */
	public final static int NEWSFEED_INSERT_PERSON = 3904;// 插入推荐人
	public final static int NEWSFEED_INSERT_ACTIVITY = 3901;// 插入活动扩散页登录前的插入新鲜事
	public final static int NEWSFEED_ACTIVITY_WITH_DIAL = 3908;// 提交赠票后的插入活动分享新鲜事
	public static final int NEWSFEED_BRAND_AD_WITH_DIAL = 3909;// 提交赠票后的插入品牌智能推广新鲜事
	public static final int NEWSFEED_INSERT_STAGE_II = 3902;
	public static final int NEWSFEED_INSERT_BRAND_AD = 3905;// 插入品牌智能推广新鲜事
	public static final int NEWSFEED_INSERT_CAMPUS = 3906;
	public final static int NEWSFEED_SPONSOR_STORY_ALBUM = 8020;// 赞助相册
	public final static int NEWSFEED_HOT_IMAGE_RECOMMENDATION = 1213;
	public static final int NEWSFEED_COMMENT_PHOTO = 708; // 评论照片产生的新鲜事
	public final static int NEWSFEED_RECOMMEND_FRIENDS = 1222;
	/**
	 * NEWSFEED_LIVE_VIDEO (1113) and NEWSFEED_SHARE_LIVE_VIDEO (117) carry the same label but are
	 * different codes, so a check for one does not catch the other.
	 */
	public final static int NEWSFEED_LIVE_VIDEO = 1113; // 直播视频
	public final static int NEWSFEED_USER_HEAD_UPDATE = 501;// 用户头像修改
	public final static int NEWSFEED_USER_PHOTO_PUBLISH_ONE = 701;// 上传单张照片
	public final static int NEWSFEED_USER_PHOTO_PUBLISH_MORE = 709;// 上传多张照片
	public static final int NEWSFEED_USER_STATUS_UPDATE = 502; // 状态更新

	public final static int NEWSFEED_USER_VOICE_UPDATE = 504; // 语音更新

	public final static int NEWSFEED_USER_BLOG_PUBLISH = 601; // 用户发表日志

	public final static int NEWSFEED_USER_ACTIVITIES = 411; // 用户分享活动新鲜事
	public final static int NEWSFEED_USER_SHARE_ALBUM = 104; // 用户分享相册

	public final static int NEWSFEED_USER_SHARE_BLOG = 102; // 用户分享日志

	public final static int NEWSFEED_USER_SHARE_NAMECARD = 150; // 用户分享名片

	public final static int NEWSFEED_USER_SHARE_PHOTO = 103; // 用户分享照片

	public final static int NEWSFEED_USER_SHARE_LINK = 107; // 用户分享链接

	public final static int NEWSFEED_USER_SHARE_VIDEO = 110; // 用户分享视频

	public final static int NEWSFEED_USER_SHARE_BB = 126; // 用户分享（借借借用）

	public final static int NEWSFEED_LBS_SIGNIN = 1101; // 签到
	public static final int NEWSFEED_LBS_EVALUATION = 1104;// 评价

	public final static int NEWSFEED_SHARE_LIVE_VIDEO = 117; // 直播视频

	/**
	 * The group codes fill 1620 to 1624 with no gaps, although they are declared out of order:
	 * 1620 status, 1621 photo, 1622 photos, 1623 activity and 1624 vote.
	 */
	public static final int LBS_GROUP_FEED_PHOTOS = 1622; // 群多张图片新鲜事
	public static final int LBS_GROUP_FEED_ACTIVITY = 1623;
	public static final int LBS_GROUP_FEED_VOTE = 1624; // 投票

	public static final int LBS_GROUP_FEED_PHOTO = 1621; // 群照片新鲜事

	public static final int LBS_GROUP_FEED_STATUS = 1620; // 群状态新鲜事

	public static final int NEWSFEED_MASS_ORG_EVENT = 3910; // 组织活动新鲜事

	public static final int NEWSFEED_SHARE_IMAGE_POST = 2907; // 图片发帖分享

	public static final int NEWSFEED_SHARE_TOPIC_POST = 2904; // 话题发帖分享

	public static final int NEWSFEED_USER_SHARE_PAGE_BLOG = 2003;// 用户分享公共主页日志

	public static final int NEWSFEED_USER_SHARE_PAGE_PHOTO = 2004;// 用户分享公共主页照片

	public static final int NEWSFEED_USER_SHARE_PAGE_ALBUM = 2009; // 用户分享公共主页相册

	public final static int NEWSFEED_PAGE_BLOG_PUBLISH = 2012; // 公共主页发表日志

	public final static int NEWSFEED_PAGE_STATUS_UPDATE = 2008; // 公共主页状态

	public final static int NEWSFEED_PAGE_PHOTO_PUBLISH_ONE = 2038; // 公共主页单张图片
	public final static int NEWSFEED_PAGE_PHOTO_PUBLISH_MORE = 2013; // 公共主页多张照片

	public final static int NEWSFEED_PAGE_SHARE_ALBUM = 2035; // 公共主页分享相册

	public final static int NEWSFEED_PAGE_HEAD_UPDATE = 2015; // 公共主页头像更新

	public final static int NEWSFEED_PAGE_SHARE_BLOG = 2032; // 公共主页分享日志

	public final static int NEWSFEED_PAGE_SHARE_PHOTO = 2036; // 公共主页分享照片

	public final static int NEWSFEED_PAGE_SHARE_VIDEO = 2006; // 公共主页分享视频
	public final static int NEWSFEED_PAGE_SHARE_LINK = 2005; // 公共主页分享链接

	public final static int NEWSFEED_Today_first = 1221;// 今日好友

	/**
	 * The TWO_LEVEL publish codes (2060 to 2063) and the ONE_LEVEL share codes (2055 to 2058) are
	 * values of their own. For example, NEWSFEED_PAGE_STATUS_UPDATE is 2008 while its TWO_LEVEL
	 * form is 2060, so a test for the plain code misses the leveled one.
	 */
	public static final int NEWSFEED_PAGE_BLOG_PUBLISH_TWO_LEVEL = 2061;
	public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_ONE_TWO_LEVEL = 2063;
	public static final int NEWSFEED_PAGE_PHOTO_PUBLISH_MORE_TWO_LEVEL = 2062;
	public static final int NEWSFEED_PAGE_STATUS_UPDATE_TWO_LEVEL = 2060;
	public final static int NEWSFEED_PAGE_SHARE_BLOG_ONE_LEVEL = 2056;
	public final static int NEWSFEED_PAGE_SHARE_ALBUM_ONE_LEVEL = 2057;
	public final static int NEWSFEED_PAGE_SHARE_VIDEO_ONE_LEVEL = 2055;
	public final static int NEWSFEED_PAGE_SHARE_PHOTO_ONE_LEVEL = 2058;

	public final static int NEWSFEED_ATTENTION_PAGE = 2002;// 关注公共主页
	/**
	 * From here on, the strings are either action names prefixed with the application package or
	 * bare key names. A receiver has to match the action string exactly and read the attached
	 * value under the key constant.
	 */
	public static final String REFRESH_FEED_ACTION = "com.meltavex.camera.android.REFRESH_FEED_ACTION"; // 刷新新鲜事的ACTION
	public static final String DELETE_FEED_ACTION = "com.meltavex.camera.android.DELETE_FEED_ACTION"; // 删除新鲜事的ACTION
	public final static String DELETE_SHORT_VIDEO = "com.meltavex.camera.android.DELETE_SHORT_VIDEO";// 删除短视频数据
	public static final String DELETE_FEED_ID = "DELETE_FEED_ID"; // 删除新鲜事的intent中传的参数名
	/**
	 * This is an int, 0, unlike the ACTION strings around it. No feed or profile code in this
	 * interface is 0, so it cannot be confused with any of them.
	 */
	public static final int DELETE_NEWSFEED_ACTION = 0;// 删除新鲜事Handler的what值
	public final static String DELETE_PROFILE_STATUS_ID = "DELETE_PROFILE_STATUS_ID";// 删除个人资料状态的intent中传的参数名
	public static final String DELETE_PROFILE_STATUS = "com.meltavex.camera.android.DELETE_PROFILE_STATUS";// 删除个人资料状态的intent中传的参数的action
	public static final String DELETE_PROFILE_ALBUM_ID = "DELETE_PROFILE_ALBUM_ID";// 删除个人资料相册的intent中传的参数名
	public static final String DELETE_PROFILE_ALBUM = "com.meltavex.camera.android.DELETE_PROFILE_ALBUM";// 删除个人资料相册的intent中传的参数的action
	public static final String REFRESH_PROFILE_GOSSIP = "com.meltavex.camera.android.REFRESH_PROFILE_GOSSIP";// 刷新个人资料留言的action
	public static final String DELETE_PROFILE_GOSSIP_ID = "DELETE_PROFILE_GOSSIP_ID";// 删除个人资料留言的intent中传的参数名
	public static final String DELETE_PROFILE_GOSSIP = "com.meltavex.camera.android.DELETE_PROFILE_GOSSIP";// 删除个人资料留言中传的参数的action
	public static final String DELETE_PROFILE_BLOG_ID = "DELETE_PROFILE_BLOG_ID";// 删除个人资料日志的intent中传的参数名
	public static final String DELETE_PROFILE_BLOG = "com.meltavex.camera.android.DELETE_PROFILE_BLOG";// 删除个人资料日志的intent中传的参数的action
	public static final String DELETE_PROFILE_SHARE_ID = "DELETE_PROFILE_SHARE_ID";// 删除个人资料分享的intent中传的参数名
	public static final String DELETE_PROFILE_SHARE = "com.meltavex.camera.android.DELETE_PROFILE_SHARE";// 删除个人资料分享的intent中传的参数的action
	public static final String DELETE_PROFILE_COLLECTION_ID = "DELETE_PROFILE_COLLECTION_ID";// 删除个人资料收藏的intent中传的参数名
	public static final String DELETE_PROFILE_COLLECTION = "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";// 删除个人资料收藏的intent中传的参数的action
	public static final String DELETE_PROFILE_VISITOR_ID = "DELETE_PROFILE_VISITOR_ID";// 删除个人资料访客的intent中传的参数名
	public static final String DELETE_PROFILE_VISITOR = "com.meltavex.camera.android.DELETE_PROFILE_VISITOR";// 删除个人资料访客的intent中传的参数的action
	/**
	 * The key stored under PROFILE_ID is the short string "PID", not the constant's name.
	 */
	public static final String PROFILE_ID = "PID";// 个人资料的PID
	// ************************************************朋友***************************************//
	public final static int PROFILE_ALBUM = 9000; // profile上显示相册
	public final static int PROFILE_BLOG = 9001; // profile上显示日志
	public final static int PROFILE_STATUS = 9002; // profile上显示状态
	public final static int PROFILE_SHARE_ALBUM = 9003;
	public final static int PROFILE_SHARE_BLOG = 9004;
	public final static int PROFILE_SHARE_PHOTO = 9005;
	public final static int PROFILE_SHARE_VIDEO = 9006;
	public final static int PROFILE_SHARE_LINK = 9007;
	public final static int PROFILE_GOSSIP = 9008;// profile上小纸条
	public final static int PROFILE_VISITOR = 9009;// profile上访客
	public final static int PROFILE_NOPERMISSON = 9011; // profile无查看权限
	public static final String UPDATE_FEED_ACTION = "com.meltavex.camera.android.UPDATE_FEED_ACTION"; // 刷新单条新鲜事的ACTION
	public static final String UPDATE_FEED_ID = "UPDATE_FEED_ID";
	/**
	 * Here the name and the value differ. UPDATE_FEED_TIME_COMMENT_COUNT holds
	 * "UPDATE_FEED_COMMENT_COUNT", and the share-count key likewise drops TIME, so any code that
	 * spells a key by hand must use the value, not the constant's name.
	 */
	public static final String UPDATE_FEED_TIME_COMMENT_COUNT = "UPDATE_FEED_COMMENT_COUNT";
	public static final String UPDATE_FEED_TIME_SHARE_COUNT = "UPDATE_FEED_SHARE_COUNT";
	public static final String UPDATE_FEED_TIME = "UPDATE_FEED_TIME";
	public static final String UPDATE_FEED_COMMENT_CONTENT = "UPDATE_FEED_COMMENT_CONTENT";
	public static final String UPDATE_FEED_VOICE_COUNT = "UPDATE_FEED_VOICE_COUNT";
	/**
	 * Unlike the other action strings, this value has no package prefix and simply equals the
	 * constant's name.
	 */
	public static final String UPDATE_FEED_VOICE_COUNT_ACTION = "UPDATE_FEED_VOICE_COUNT_ACTION"; // 用来提示正在听语音的remark

	// talk界面ACTION
	public static final String TALK_FEED_SESSION = "TALK_FEED_SESSION";
	/**
	 * Each TALK_*_ACTION value is distinct, so the kind of source (feed, photo, inner web, blog
	 * terminal, LBS, comment, page, missed, mini, album) can be told apart by the action string
	 * alone.
	 */
	public static final String TALK_FEED_ACTION = "com.meltavex.camera.android.FEED_TO_TALK_ACTION";
	public static final String TALK_PHOTO_FEED_ACTION = "com.meltavex.camera.android.PHOTO_FEED_TO_TALK_ACTION";
	public static final String TALK_INNERWEB_FEED_ACTION = "com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION";
	public static final String TALK_FEED_BLOG_TERMINAL_ACTION = "com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION";
	public static final String TALK_LBS_ACTION = "com.meltavex.camera.android.LBS_FEED_TO_TALK_ACTION";
	public static final String TALK_COMMENT_FEED_ACTION = "com.meltavex.camera.android.COMMENT_FEED_TO_TALK_ACTION";
	public static final String TALK_PAGE_FEED_ACTION = "com.meltavex.camera.android.PAGE_FEED_TO_TALK_ACTION";
	public static final String TALK_MISSED_FEED_ACTION = "com.meltavex.camera.android.MISSED_FEED_TO_TALK_ACTION";
	public static final String TALK_MINI_FEED_ACTION = "com.meltavex.camera.android.MINI_FEED_TO_TALK_ACTION";
	public static final String TALK_ALBUM_FEED_ACTION = "com.meltavex.camera.android.ALBUM_FEED_TO_TALK_ACTION";
	public static final String TALK_FEED_ID = "TALK_FEED_ID";


	/**
	 * NEWSFEED_INSERT_BIG_APP (8120) and NEWSFEED_INSERT_APP (8030) share a label but are separate
	 * codes, and both must be checked to cover the two.
	 */
	public static final int NEWSFEED_INSERT_BIG_APP = 8120; // 扩散app新鲜事
	public static final int NEWSFEED_INSERT_APP = 8030; // 扩散app新鲜事
	public final static int NEWSFEED_USER_PLAYING_APPS = 8197;// 用户世界逛的应用
	public static final int NEWSFEED_INSERT_PUBLIC_ACCOUNT = 8031; // 扩散个人订阅号新鲜事
	public final static int NEWSFEED_FRIENDS_RECOMMENDATION = 1209;// 好友推荐

	/**
	 * The campus codes run from 1703 to 1705 and are separate from NEWSFEED_INSERT_CAMPUS (3906)
	 * declared above.
	 */
	public static final int NEWSFEED_INSERT_CAMPUS_TOPIC = 1703; // campus话题feed
	public static final int NEWSFEED_INSERT_CAMPUS_ANONYMOUS = 1704; // campus匿名feed
	public static final int NEWSFEED_INSERT_CAMPUS_IMAGE = 1705; // campus图片feed

	/**
	 * The ORG codes run consecutively from 4001 to 4005. They differ from the similarly named page
	 * codes (2012, 2008, 2013, 2038, 2005), so page and ORG items never share a code.
	 */
	public static final int NEWSFEED_ORG_BLOG_PUBLISH = 4001; // 企业公共主页-发表日志
	public static final int NEWSFEED_ORG_STATUS_UPDATE = 4002; // 企业公共主页-发表状态
	public static final int NEWSFEED_ORG_PHOTO_PUBLISH_MORE = 4003; // 企业公共主页-发表多张照片
	public static final int NEWSFEED_ORG_PHOTO_PUBLISH_ONE = 4004; // 企业公共主页-发表单张照片
	public static final int NEWSFEED_ORG_SHARE_LINK = 4005; // 企业公共主页-分享链接

	public final static int NEWSFEED_INNER_GAME_MALL = 6002;

	public final static int NEWSFEED_FOCUS_FRIEND_RECOMMENDATION = 1215;// 关注里的好友推荐

	public static final int NEWSFEED_CHEWEN_NEWS = 8906; // 扯闻新鲜事


	/**
	 * NEWSFEED_TALK_TOPIC_FEED (157) falls among the low user-share codes, while
	 * NEWSFEED_TALK_TOPIC_PUBLISH (3912) sits in the 39xx insert range, so the two are not
	 * adjacent.
	 */
	public static final int NEWSFEED_TALK_TOPIC_FEED = 157;
	public static final int NEWSFEED_TALK_TOPIC_PUBLISH = 3912;
	public static final String TALK_TOPIC_FEED_ACTION = "com.meltavex.camera.android.TALK_TOPIC_FEED_ACTION";
	/**
	 * This tag has no package prefix, unlike most action strings here, so matching must use this
	 * exact string.
	 */
	public static final String LBS_GROUP_PROFILE_REFRESH_TAG = "LbsGroupProfileFragment_refresh_action_tag"; // 刷新群资料页的Tag
}
