/*
 * Names each kind of statistics event as an enum constant bound to a short key string. A
 * constant's createBuilder or newLog starts a StatisticsItem.Builder stamped with the current time
 * and that key, for the caller to fill in and commit. log commits such a builder at once with
 * nothing added.
 */
package com.meltavex.camera.android.statisticsLog;

/**
 * 这个类就是统计日志初始化的类。
 */
public enum StatisticsLog {
	/**
	 * Each constant passes its key string to the constructor, and that key becomes the second
	 * argument of every builder the constant creates.
	 */
	MOOD("mood"), VOIP_SEND("voip-send"), VOIP_RECEIVE("voip-receive"), REPLY("reply"), SHARE("share"), STORE("store"), 
	DELETE("delete"), AT("at"), FRIEND_FEED_CLICK("friendFeedClick"), 
	HOT_FEED_CLICK("hotFeedClick"), NEWS_FEED_RENDER("newsfeedrender"), 
	NEWS_FEED_REFRESH("newsfeedrefresh"), 
	LOAD_IMAGE("loadImage"), RELATION_BAR("relationBar"), REGISTER("register"), UPLOAD_PICS("uploadPics"), 
	NOTIFY("notify"), PUSH("push"), ADD_FRIEND("addFriend"), PAGE_DISPATH("pageDispatch"), SEARCH("search"), 
	LBSPROFILE("lbsprofile"), WATERMARK("watermark"), HEADLINE("headline"), IMAGE_CHECK("imagecheck"), NEW_GROUP("newgroup"), GROUP_TRANSFER("grouptransfer"), 
	SETTINGS("settings"), GAME_FEED("game-launch"), QQ_BROWSER("qq_browser"), NAMECARD("namecard"), NEARFRIEND("nearfriend"), 
	PROFILE("personal"), ACTIVITY("gactivity"), PUBLISH_PHOTO_CLICK("publishPhotoClick"), 
	//app广场的点击
	SQUARE("square"), LBSGPAGE("gpage"), LBSGALBUM("galbum"), 
	PUBLISH_RECENT_PHOTO_COUNT("recommandphoto"), NEWSFEED_FILTER("filter"), NEWSFEED_PAGEBAR("horizbar"), 
	INSERT_NEWSFEED("horiznews"), CAMPUS_INSERT_NEWSFEED("caminsertnews"), INSERT_SIMI("simi"), PUB_PAGE("pubpage"), DIY_PAGE("diyemo"), QR_CODE("dynbin"), SHORT_VIDEO("svideo"),PHOTOGRAPHER_PLAN("photographer"),SHARE_SINAANDWX("outshare"),APP_INVITE("appinvite"),
	//搜索点击
	SEARCH_CLICK("search-click"),
	//top 提醒设置是否显示
	REMIND_PHOTO_UPLOAD_TIP_SHOW("remind_photo_upload_tip_show"),
	TOP_NAVIGATE_BAR("tnb"),
	//欢迎页面广告是否显示
	WELCOME_HOT_SPOT_SHOW("newlogin"),
	//校园频道来源，专门统计从tab进校园
	CAMPUS_TERMINAL_ORIGIN("camtm"),
	WORLD_TAB("worldtab"),
	PUBLISH_STATUS("publish_status"),
	PUBLISH_PHOTO("publish_photo"),
	PUBLISH_BLOG("publish_blog"),
	CMAPUS_EVENT("camevent"),
	TAKE_A_LOOK_EVENT("takealook"),
	PHOTO_SELECT("photo_select"),
	PHOTO_PUB("photo_pub"),
	//社团统计
	CLUB_NEWS("clubnews"),
	CLUB_LIST("clublist"),
	//vip入口点击数
	VIPENTRANCE("vipentrance"),
	//vip头像点击数
	VIPHEADCLICK("vipheadclick"),
	//vip封面点击数
	VIPCOVERCLICK("vipcoverclick"),
	//校园大图的点击
	CAMHEADCLICK("camheadclick"),
	//pp入口点击数
	PPNAVIGATE("ppnavigate"),
	//pp操作
	PPACTION("ppaction"),
	//移动云相册pp新增照片的入口点击
	NEWPHOTOACTION("newphotoaction"),
	//移动云相册pp入口点击
	NEWPHOTOFILTER("newphotofilter"),
	CAMCHECKFP("camcheckfp"),
	// 新鲜事tag点击
	TAGCLICK("camclicktag"),
	// 发现tab查看率
	DISCOVER_TAB_CLICK("exploretabvisit"),
	// 发现NF查看率
	DISCOVER_FEED_CLICK("explorefeedtodetail"),
	// 发现NF_Header查看率
	DISCOVER_HEAD_CILCK("disc-avator"),
	RECALL_PUSH("recallpush"),
	// NF->详情His统计
	FEED_TO_DETAIL("feed_to_detail"),
	// 校园大活动拉人
	ACTIVITY_INVITE_FRIEND("mass-date"),
	PUBLISHER_BUTTON_CLICK("pub-btnclick"), 
	// 拍了照
	PUBLISHER_TO_CAMERA("pub-camera"), 
	// 使用了印章
	PUBLISHER_USE_STAMP("pub-stamp"), 
	// 使用了滤镜
	PUBLISHER_USE_FILTER("pub-filter"),
	FEED_TAB("feed-tab"),
	FRIEND_LIST("friend-list"),
	PROFILE_TAB("prof-tab"),
	;
	
	/**
	 * The empty default is always replaced, because the only constructor assigns the key.
	 */
	private String key = "";
	// 为false时，由此创建的Builder不记录任何统计
	private boolean enabled = false;

	StatisticsLog(String key) {
		this.key = key;
	}

	private static Long currentTime() {
		return System.currentTimeMillis();
	}

	public final StatisticsItem.Builder createBuilder() {
		// The time is taken when the builder is created, not when it is committed, so a builder
		// held before commit keeps the earlier time.
		Long now = System.currentTimeMillis();
		// Fresh builders pass false as the third argument, while StatisticsDAO.popItems passes
		// true when rebuilding items from stored rows.
		return new StatisticsItem.Builder(now, key, false);
	}

	/**
	 * Each call returns a new builder from createBuilder; the caller sets fields such as sample or
	 * value and then commits.
	 */
	public final StatisticsItem.Builder newLog() {
		return createBuilder();
	}

	/**
	 * Commits with no setters called, so every field other than time and key keeps the builder's
	 * defaults.
	 */
	public final void log() {
		createBuilder().commit();
	}

}
