/*
 * Collects device, network, locale and package facts into static fields and turns them into URL
 * query strings for reporting. getInstance creates the single instance under a class lock, and its
 * constructor runs init, which fills the cached fields. The static getters and the parameter
 * builders only read those fields, so before the first getInstance call they return null, zero or
 * the 1.5 density default. buildQueryString picks the basic or the full parameter map and joins
 * each entry as an encoded key=value pair. Root detection is cached in rootState, so its file
 * probe runs at most once per process once it has recorded a result.
 */
package com.meltavex.camera.android.newsfeed.monitor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltavex.camera.android.base.RenrenApplication;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppInfo {
	
	private static AppInfo instance = null;
	private static final String SDK_TYPE = "2";	
	private static final int ROOT_UNKNOWN = -1;
	private static final int ROOT_TRUE = 1;
	private static final int ROOT_FALSE = 0;
	/**
	 * Cache for isRooted: -1 means not probed yet; after the first probe it holds 1 or 0, and
	 * later calls return at once without touching the file system.
	 */
	private static int rootState = -1;

	private static String accessPoint;
	private static String netOperator;
	private static String terminalType;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Default kept until init reads real display metrics, and reused when the reported density is
	 * zero or negative; it is also the divisor for screenWidth and screenHeight.
	 */
	private static float density = 1.5f;
	private static String nation = null;
	private static String timezone = null;
	private static String landscape;
	private static String escPrison = null;
	private static String appName = null;
	private static String bundleId = null;
	private static String channel = null;
	
	private static String uuid1 = null;
	
	private static String uuid2 = null;
	private static String uuid3 = null;
	private static String userAgent = null;
	private static String osVersion = null;

	private static final String SDK_VERSION = "1.0.9";


	private AppInfo() {
	    init();
	}
	
	public static String getSdkVersion(){
		return SDK_VERSION;
	}
	
	public static String getUuid1(){
		return uuid1;
	}
	
	public static String getUuid2() {
		return uuid2;
	}

	public static String getUuid3() {
		return uuid3;
	}
	
	/**
	 * Builds a new map on each call; the uuid values are whatever init stored (null before
	 * getInstance), while tid is read from DeviceInfoUtils every time.
	 */
	public static HashMap<String, String> getIdentityParams() {
		HashMap<String, String> identity = new HashMap<String, String>();
		identity.put("uuid1", uuid1);
		identity.put("uuid2", uuid2);
		identity.put("uuid3", uuid3);
		identity.put("tid", DeviceInfoUtils.getMacAddress());
		return identity;
	}
	
	private static boolean isRooted() {
		if(rootState == ROOT_TRUE) {
			return true;
		} else if(rootState == ROOT_FALSE){
			return false;
		}
		
		// Looks for an su binary in each of these five directories; the loop below is bounded by
		// the literal 5, so a directory added here also needs that bound raised.
		final String[] pathes = new String[] { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
		try {
			for (int i = 0; i < 5; i++) {
				if (new File(pathes[i] + "su").exists()) {
					rootState = ROOT_TRUE;
					return true;
				}
			}
		} catch (Exception e) {
		}
		// Reached when no su file exists or a file check threw, and both cases are recorded as not
		// rooted.
		rootState = ROOT_FALSE;
		return false;
	}
	
	/**
	 * The null check and creation happen inside a class-level lock, so concurrent first calls run
	 * init only once.
	 */
	public static AppInfo getInstance() {
		synchronized (AppInfo.class) {
			if (instance == null) {
				instance = new AppInfo();
			}
		}
		return instance;
	}
	
	/**
	 * Each call overwrites all cached values, and the package lookup below falls back to
	 * placeholder names when it fails.
	 */
	private void init() {
		osVersion = android.os.Build.VERSION.RELEASE;
		accessPoint = DeviceInfoUtils.getNetworkTypeName();
		userAgent = android.os.Build.BRAND;
		// Removes every space from the brand; the model below is trimmed and loses its spaces the
		// same way.
		userAgent = userAgent.replace(" ", "");
		terminalType = android.os.Build.MODEL;
		terminalType = terminalType.trim().replace(" ", "");
		netOperator = DeviceInfoUtils.getNetworkOperator();
		landscape = DeviceInfoUtils.isPortrait() ? "true" : "false";
		DisplayMetrics dm = RenrenApplication.getContext().getResources().getDisplayMetrics();
		
		density = dm.density <= 0 ? 1.5f : dm.density;
		// Converts pixels to density-independent units: a 1080x1920 screen at density 3.0 gives
		// screenWidth 360 and screenHeight 640, and the int cast drops any fraction.
		screenHeight = (int) (dm.heightPixels / density);
		screenWidth = (int) (dm.widthPixels / density);
		nation = Locale.getDefault().getCountry();
		timezone = TimeZone.getDefault().getID();
		// Stored as the text "true" or "false" because it is sent as the esc_prison parameter.
		escPrison = isRooted() ? "true" : "false";
		// Channel comes from the manifest meta-data key cid; when that is missing or empty it
		// becomes "0".
		channel = readMetaData("cid");
		if(TextUtils.isEmpty(channel)){
			channel = "0";
		}
		PackageManager packageManager = RenrenApplication.getContext().getPackageManager();
		// On NameNotFoundException bundleId and appName keep their earlier values, and the checks
		// below replace empty ones with placeholders.
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(RenrenApplication.getContext().getPackageName(), 0);
			if (null != packageInfo) {
				bundleId = packageInfo.packageName;
				appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (TextUtils.isEmpty(bundleId)) {
			bundleId = "unknownbndlid";
		}

		if (TextUtils.isEmpty(appName)) {
			appName = "unknownappname";
		}
		
		uuid1 = DeviceInfoUtils.getDeviceMd5Id();
		uuid2 = DeviceInfoUtils.getImei();
		uuid3 = DeviceInfoUtils.getSubscriberId();
	}
	
	/**
	 * Repeats init's package lookup and fallbacks on its own, refreshing only bundleId and
	 * appName.
	 */
	private static void loadPackageInfo() {
		PackageManager packageManager = RenrenApplication.getContext().getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(RenrenApplication.getContext().getPackageName(), 0);
			if (packageInfo != null) {
				bundleId = packageInfo.packageName;
				appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(bundleId)) {
			bundleId = "unknownbndlid";
		}
		if (TextUtils.isEmpty(appName)) {
			appName = "unknownappname";
		}
	}
	
	/**
	 * Converts the stored meta-data value with String.valueOf, so a numeric entry comes back as
	 * its decimal text; returns null when the key, the meta-data bundle or the package is missing.
	 */
	private static String readMetaData(String key){
		String value = null;
		Context context = RenrenApplication.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(info != null && info.metaData != null) {
				Object raw = info.metaData.get(key);
				if (raw != null)
					value = String.valueOf(raw);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	/**
	 * @Title:buildQueryString
	 * @Description:获取查询字符串
	 * @param type
	 * @return String 
	 */
	public final String buildQueryString(int type) {
		HashMap<String, String> params = null;
		StringBuilder builder = new StringBuilder();
		
		// 3002: 完整参数, 3001: 基础参数
		if (type == 3002) {
			params = buildFullParams();
		} 
		else if (type == 3001) {
			params = buildBasicParams();
		}
		else {
			// Any type other than 3001 or 3002 yields an empty string without building a map.
			return "";
		}
		// Pairs follow HashMap iteration order rather than insertion order, and every pair, the
		// last included, ends with '&'; URL encoding turns a value such as "a/b" into "a%2Fb".
		Iterator iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String val = (String) entry.getValue();
			builder.append(String.format("%s=%s&", key, URLEncoder.encode(val)));
		}
		return builder.toString();
	}

	/**
	 * @Title:buildBasicParams
	 * @Description:构建基础参数
	 * @return HashMap<String,String> 
	 */
	private static HashMap<String, String> buildBasicParams() {
		// Holds the same keys as buildFullParams except landscape, density, app_name and channel.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("scrn_h", String.valueOf(screenHeight));
		params.put("timezone", timezone);
		params.put("sdk_type", SDK_TYPE);
		params.put("ter_type", terminalType);
		params.put("tid", DeviceInfoUtils.getMacAddress());
		params.put("sdk_ver", SDK_VERSION);
		params.put("bndl_id", bundleId);
		params.put("os", osVersion);
		params.put("nation", nation);
		params.put("uuid3", AppInfo.getUuid3());
		params.put("esc_prison", escPrison);
		params.put("uuid2", AppInfo.getUuid2());
		params.put("scrn_w", String.valueOf(screenWidth));
		params.put("acc_point", accessPoint);
		params.put("net_oper", netOperator);
		params.put("uuid1", AppInfo.getUuid1());
		params.put("user_agt", userAgent);
		return params;
	}
	
	public static String getBundleId()
	{
		return bundleId;
	}
	
	public static String getOsVersion()
	{
		return osVersion;
	}

	/**
	 * @Title:buildFullParams
	 * @Description:构建完整参数列表
	 * @return HashMap<String,String> 
	 */
	private static HashMap<String, String> buildFullParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("landscape", landscape);
		params.put("sdk_type", SDK_TYPE);
		params.put("scrn_w", String.valueOf(screenWidth));
		params.put("scrn_h", String.valueOf(screenHeight));
		params.put("user_agt", userAgent);
		params.put("os", osVersion);
		params.put("sdk_ver", SDK_VERSION);
		params.put("net_oper", netOperator);
		params.put("esc_prison", escPrison);
		// The ###.00 pattern keeps exactly two decimals and no required integer digit, so density
		// 3.0 gives "3.00", 0.75 gives ".75", and 2.625 gives "2.62" under the default half-even
		// rounding; the separator follows the default locale.
		DecimalFormat densityFormat = new DecimalFormat("###.00");
		String densityStr = densityFormat.format(density);
		// Substitutes "1.50" if formatting ever returns an empty string.
		densityStr = TextUtils.isEmpty(densityStr) ? "1.50" : densityStr;
		params.put("density", densityStr);
		params.put("acc_point", accessPoint);
		params.put("ter_type", terminalType);
		params.put("uuid1", getUuid1());
		params.put("uuid2", getUuid2());
		params.put("uuid3", getUuid3());
		params.put("app_name", appName);
		params.put("bndl_id", bundleId);
		params.put("tid", DeviceInfoUtils.getMacAddress());
		params.put("nation", nation);
		params.put("timezone", timezone);
		params.put("channel", channel);
		return params;
	}
}
