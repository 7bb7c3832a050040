/*
 * Groups constant values for the location features as static fields. Only appId is public, so it
 * is the only member other classes can read. The rest are private, non-final and set at class
 * initialization.
 */
package com.meltavex.camera.android.lbs;

import com.meltavex.camera.android.utils.Variables;

public class LbsConst {

	/**
	 * These values end with a hyphen, so anything appended follows the separator. For example,
	 * "CLIENT-POI-PAGE-" plus "7" gives "CLIENT-POI-PAGE-7".
	 */
	private static String clientPoiPagePrefix = "CLIENT-POI-PAGE-";
	private static String poi2 = "POI-2";
	private static String poi3 = "POI-3";
	private static String poi4 = "POI-4";
	private static String poi5 = "POI-5";
	private static String poi6 = "POI-6";
	private static String poi7 = "POI-7";
	private static String eventPrefix = "EVENT-";
	private static String clientEventPage31 = "CLIENT-EVENT-PAGE-3-1";
	private static String event312 = "EVENT-3-1-2";
	private static int screenWidth320 = 320;
	private static int screenHeight480 = 480;
	private static int screenHeight800 = 800;
	private static int screenHeight854 = 854;
	private static int screenHeight960 = 960;
	private static int screenHeight1280 = 1280;
	private static int screenWidth720 = 720;
	private static int screenWidth800 = 800;
	/**
	 * Underscores on both sides let these suffixes sit between two other parts of a composed key
	 * without extra separators.
	 */
	private static String snsExpWidthSuffix = "_sns_exp_width_";
	private static String rightAngleBitmapSuffix = "_right_angle_bitmap_";
	/**
	 * Both action strings start with the app's package name and differ only in the final up or
	 * down word.
	 */
	private static String actionRefreshPullUp = "com.meltavex.camera.android.refresh.to.pull.up";
	private static String actionRefreshPullDown = "com.meltavex.camera.android.refresh.to.pull.down";
	private static int code1002 = 1002;
	private static int code1003 = 1003;
	private static int code1004 = 1004;
	/**
	 * This field has no initializer, so Java gives it 0. The same holds for distanceAll, state0,
	 * kind0, status0 and result0.
	 */
	private static int mode0;
	private static int pageIndex1 = 1;
	private static int pageIndex2 = 2;
	private static int pageIndex3 = 3;
	private static int pageIndex4 = 4;
	private static String code0201 = "0201";
	private static String code0301 = "0301";
	private static String code0401 = "0401";
	/**
	 * Like the other hyphen-ended codes, it expects a suffix. "0504-" followed by "3" reads
	 * "0504-3".
	 */
	private static String code0501Prefix = "0501-";
	private static String code0404 = "0404";
	private static String code0304 = "0304";
	private static String code0504Prefix = "0504-";
	private static String clientEventListPrefix = "CLIENT-EVENT-LIST-";
	private static String clientPoiListPrefix = "CLIENT-POI-LIST-";
	private static String ztEventPrefix = "ZT-EVENT-";
	private static String ztPoiPrefix = "ZT-POI-";
	private static String clientTopicEventTitlePrefix = "CLIENT-TOPIC-EVENT-TITLE-";
	private static String clientTopicPoiTitlePrefix = "CLIENT-TOPIC-POI-TITLE-";
	private static String ztEvent2 = "ZT-EVENT-2";
	private static String ztPoi2 = "ZT-POI-2";
	private static String poiPrefix = "POI-";
	private static int code151 = 151;
	private static int code153 = 153;
	private static int code163 = 163;
	private static int code152 = 152;
	/**
	 * The label texts are written as Unicode escapes, which Java turns into characters at compile
	 * time.
	 */
	private static String distance1000mLabel = "1000\u7c73";
	private static String allLabel = "\u5168\u90e8";
	private static int defaultDistance = 1000;
	private static int distanceAll;
	private static String allRegionsLabel = "\u5168\u90e8\u5730\u533a";
	private static String allTimeLabel = "\u5168\u90e8\u65f6\u95f4";
	private static int radius5000 = 5000;
	private static int sortType1 = 1;
	private static int sortType2 = 2;
	private static int sortType3 = 3;
	/**
	 * Each flag is a distinct single bit, so they combine without overlap. For example, 1 | 4
	 * gives 5, and (5 & 2) == 0 shows flag 2 is absent.
	 */
	private static int bitFlag1 = 1;
	private static int bitFlag2 = 2;
	private static int bitFlag4 = 4;
	private static int delay5000 = 5000;
	private static int state0;
	private static int state1 = 1;
	private static int state2 = 2;
	private static int state3 = 3;
	private static int pageSize100 = 100;
	private static int maxCount100 = 100;
	private static int count5 = 5;
	private static int count2 = 2;
	private static int mode1 = 1;
	private static int item1 = 1;
	private static int item2 = 2;
	private static int item3 = 3;
	private static int item4 = 4;
	private static int item5 = 5;
	private static int entry5 = 5;
	private static int entry6 = 6;
	private static int entry7 = 7;
	private static int entry8 = 8;
	private static int entry9 = 9;
	private static int entry10 = 10;
	private static int entry11 = 11;
	private static int entry12 = 12;
	private static int entry13 = 13;
	private static int entry14 = 14;
	private static String strOne = "1";
	private static String strTwo = "2";
	private static String strThree = "3";
	private static int versionDate = 20130530;
	private static int code161 = 161;
	private static int code158 = 158;
	private static int code154 = 154;
	private static int code162 = 162;
	private static int code165 = 165;
	private static int code159 = 159;
	private static int interval500 = 500;
	/**
	 * Both intro addresses end with an empty pid parameter, so the id is appended directly.
	 */
	private static String industryPoiIntroUrl = "http://ios.mt.social.example/place/nearby-new/industryPoi/intro?pid=";
	private static String industryPoiIntroTestUrl = "http://203.0.113.10:8888/place/nearby-new/industryPoi/intro?pid=";
	private static int kind0;
	private static int kind1 = 1;
	private static int kind2 = 2;
	private static String code0010 = "0010";
	private static int groupSize2 = 2;
	private static int status0;
	private static int status1 = 1;
	private static int status2 = 2;
	private static int status3 = 3;
	private static int result0;
	private static int result1 = 1;
	private static int result2 = 2;
	private static String bizOpenActionUrl = "http://mapapi.social.example/biz/open/action";
	private static int from = 2;
	/**
	 * Copied from Variables.appid when this class is initialized.
	 */
	public static final int appId = Variables.appid;


}
