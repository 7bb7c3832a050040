/*
 * Manages debug-only server settings through a lazily created singleton that exists only when
 * AppConfig reports debug mode. It keeps the current endpoint for each setting type in static
 * fields and persists them in the "debug_config" SharedPreferences file. It pushes those values
 * into ServiceProvider and into a talk config broadcast. Setting types are the ints 1 to 9: init
 * builds the DebugInfoItems list for a type, and saveSetting applies and stores a chosen item's
 * Bundle. loadSettings restores the saved values, falling back to the class-load defaults, and
 * re-applies all of them.
 */
package com.meltavex.camera.android.debugtools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.service.ServiceProvider;

public class DebugManager {

	private static final boolean debugEnabled = false;

	/**
	 * Type codes that match the literal case numbers 1 to 9 used by init, saveSetting and
	 * applyConfigChange.
	 */
	private static int appInfoType = 1;
	private static int mcsType = 2;
	private static int talkType = 3;
	private static int channelType = 4;
	private static int emotionType = 5;
	private static int skinType = 6;
	private static int incsyncType = 7;
	private static int paymentType = 8;
	private static int videoType = 9;

	private static String configFilePathKey = "config_file_path";
	private static String settingTypeKey = "config_setting_type";

	/**
	 * Preference keys per setting type; talk settings use the DebugInfoItem$KEY names as keys
	 * instead.
	 */
	private static String mcsKey = "debug_mcs";
	private static String talkKey = "debug_talk";
	private static String channelKey = "debug_channel";
	private static String emotionKey = "debug_emotion";
	private static String skinKey = "debug_skin";
	private static String incsyncKey = "debug_incsync";
	private static String paymentKey = "debug_payment";
	private static String videoKey = "debug_video";
	private static String pendingValue;

	/**
	 * Defaults are read once, when the class initializes, so they hold the ServiceProvider and
	 * Config values of that moment, before any saved setting is applied.
	 */
	private static final String defaultMcsServer = ServiceProvider.getApiUrl();
	private static final String defaultTalkHost = Config.host;
	private static final int defaultTalkHttpPort = Config.httpPort;
	private static final int defaultTalkSocketPort = Config.socketPort;
	private static final String defaultEmotionServer = ServiceProvider.getEmotionUrl();
	private static final String defaultSkinServer = ServiceProvider.getSkinUrl();
	private static final String defaultIncsyncServer = ServiceProvider.getFriendListUrl();
	private static final String defaultPaymentServer = ServiceProvider.getPaymentUrl();
	private static final String defaultVideoServer = ServiceProvider.getVideoUploadServer();
	private static String defaultChannelId = "9100218";

	/**
	 * The current values start at the defaults and change only through loadSettings or
	 * saveSetting.
	 */
	private static String mcsServer = defaultMcsServer;
	private static String talkHost = defaultTalkHost;
	private static int talkHttpPort = defaultTalkHttpPort;
	private static int talkSocketPort = defaultTalkSocketPort;
	private static String emotionServer = defaultEmotionServer;
	private static String skinServer = defaultSkinServer;
	private static String incsyncServer = defaultIncsyncServer;
	private static String paymentServer = defaultPaymentServer;
	private static String videoServer = defaultVideoServer;

	private static DebugManager instance = null;

	DebugInfoItems currentItems = null;

	/**
	 * Returns null outside debug mode, so callers must check the result. The instance is built on
	 * the first call and kept until release clears it.
	 */
	public static synchronized DebugManager getInstance() {

		if (!AppConfig.isDebugMode()) {
			return null;
		}

		if (instance == null) {
			instance = new DebugManager();
		}
		return instance;
	}

	public static boolean isDebugMode() {
		return AppConfig.isDebugMode();

	}

	public static boolean isDebugBuild() {
		return AppConfig.isDebugMode();
	}

	private Context context;
	private SharedPreferences prefs;

	/**
	 * Preferences come from the application context's private "debug_config" file, which both
	 * loadSettings and saveSetting use.
	 */
	private DebugManager() {
		context = RenrenApplication.getContext();
		prefs = context.getApplicationContext().getSharedPreferences("debug_config", Context.MODE_PRIVATE);
	}

	/***
	 * applyConfigChange, change global Config Setting value
	 */
	private void applyConfigChange(int settingType, Bundle data) {
		// Types 2 and 5 to 9 read the COMMENT string and update both the static field and
		// ServiceProvider. Type 3 reads the three TALK_ keys and sends them out as a broadcast.
		switch (settingType) {
		case 2:
			mcsServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setApiUrl(mcsServer);
			break;
		case 3:
			talkHost = data.getString(DebugInfoItem$KEY.TALK_HOST.name());
			talkHttpPort = data.getInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name());
			talkSocketPort = data.getInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name());
			sendTalkConfigBroadcast(data);
			break;
		case 4:
			data.getString(DebugInfoItem$KEY.COMMENT.name());
			break;
		case 5:
			emotionServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setEmotionUrl(emotionServer);
			break;
		case 6:
			skinServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setSkinUrl(skinServer);
			break;
		case 7:
			incsyncServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setFriendListUrl(incsyncServer);
			break;
		case 8:
			paymentServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setPaymentUrl(paymentServer);
			break;
		case 9:
			videoServer = data.getString(DebugInfoItem$KEY.COMMENT.name());
			ServiceProvider.setUploadUrl(videoServer);
			break;
		}
	}
	
	private void sendTalkConfigBroadcast(Bundle data) {
		// send talk config out
		Intent intent = new Intent();
		// The extras carry the host and ports under the DebugInfoItem$KEY names, copied from data.
		intent.setAction("com.meltavex.camera.android.network.talk.TALK_CONFIG_ACTION");
		intent.putExtras(data);
		context.sendBroadcast(intent);
	}

	public final DebugInfoItems getCurrentItems() {
		return currentItems;
	}

	public final Context getContext() {
		return context;
	}
	
	/**
	 * Missing keys fall back to the class-load defaults, so with nothing saved this re-applies the
	 * startup values.
	 */
	public final void loadSettings() {
		mcsServer = prefs.getString(mcsKey, defaultMcsServer);
		talkHost = prefs.getString(DebugInfoItem$KEY.TALK_HOST.name(), defaultTalkHost);
		talkHttpPort = prefs.getInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name(), defaultTalkHttpPort);
		talkSocketPort = prefs.getInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name(), defaultTalkSocketPort);
		prefs.getString(channelKey, defaultChannelId);
		emotionServer = prefs.getString(emotionKey, defaultEmotionServer);
		skinServer = prefs.getString(skinKey, defaultSkinServer);
		incsyncServer = prefs.getString(incsyncKey, defaultIncsyncServer);
		paymentServer = prefs.getString(paymentKey, defaultPaymentServer);
		videoServer = prefs.getString(videoKey, defaultVideoServer);

		ServiceProvider.setApiUrl(mcsServer);

		// Built with the same three talk keys that saveSetting stores and applyConfigChange
		// broadcasts.
		Bundle data = new Bundle();
		data.putString(DebugInfoItem$KEY.TALK_HOST.name(), talkHost);
		data.putInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name(), talkHttpPort);
		data.putInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name(), talkSocketPort);
		sendTalkConfigBroadcast(data);

		ServiceProvider.setEmotionUrl(emotionServer);
		ServiceProvider.setSkinUrl(skinServer);
		ServiceProvider.setFriendListUrl(incsyncServer);
		ServiceProvider.setPaymentUrl(paymentServer);
		ServiceProvider.setUploadUrl(videoServer);

	}

	/**
	 * Clearing instance makes the next getInstance build a new manager. This also closes the
	 * current list's file stream, which loadCategory left open.
	 */
	public final void release() {
		context = null;
		instance = null;
		if (currentItems != null) {
			currentItems.closeStream();
		}
	}

	private String serverAddress;

	public final void setServerAddress(String pServerAddress) {
		serverAddress = pServerAddress;
	}

	/**
	 * Empties the previous list before building one for the new type. Types 2 to 9 use ServerItems
	 * with a category name, and unknown types leave currentItems null.
	 */
	final void init(int settingType) {

		if (currentItems != null) {
			currentItems.clearItems();
			currentItems = null;
		}

		switch (settingType) {

		case 1:
			currentItems = com.meltavex.camera.android.debugtools.AppInfoItems.create(instance);
			break;
		case 2:
			currentItems = com.meltavex.camera.android.debugtools.ServerItems.create("mcs_server", serverAddress);

			break;
		case 3:
			currentItems = ServerItems.create("talk_server", serverAddress);
			break;
		case 4:
			currentItems = ServerItems.create("channel", serverAddress);
			break;
		case 5:
			currentItems = ServerItems.create("emotion", serverAddress);
			break;
		case 6:
			currentItems = ServerItems.create("skin", serverAddress);
			break;
		case 7:
			currentItems = ServerItems.create("incsync", serverAddress);
			break;
		case 8:
			currentItems = ServerItems.create("payment", serverAddress);
			break;
		case 9:
			currentItems = ServerItems.create("video", serverAddress);
			break;
		default:
			break;
		}
	}

	/**
	 * Synchronized so that concurrent saves do not interleave field updates and preference writes.
	 * Unknown types, including 1, return false before anything changes.
	 */
	public final synchronized boolean saveSetting(int settingType, Bundle data) {
		String key = null;
		boolean saveTalk = false;
		switch (settingType) {
		case 2:
			key = mcsKey;
			break;
		case 3:
			saveTalk = true;
			break;
		case 4:
			key = channelKey;
			break;
		case 5:
			key = emotionKey;
			break;
		case 6:
			key = skinKey;
			break;
		case 7:
			key = incsyncKey;
			break;
		case 8:
			key = paymentKey;
			break;
		case 9:
			key = videoKey;
			break;
		default:
			return false;
		}

		// 1. apply changes in global config
		applyConfigChange(settingType, data);

		// 2. save config to SharedPreferences
		SharedPreferences.Editor editor = prefs.edit();
		// Type 3 stores the three talk values under their DebugInfoItem$KEY names, which
		// loadSettings reads back. Every other type stores the COMMENT string under its own key.
		if (saveTalk) {
			editor.putString(DebugInfoItem$KEY.TALK_HOST.name(), data.getString(DebugInfoItem$KEY.TALK_HOST.name()));
			editor.putInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name(), data.getInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name()));
			editor.putInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name(), data.getInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name()));
		} else {
			editor.putString(key, data.getString(DebugInfoItem$KEY.COMMENT.name()));
		}
		// commit writes synchronously and its result is returned. A false result means the values
		// were applied in memory but not saved.
		return editor.commit();
	}

}
