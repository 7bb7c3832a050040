/*
 * Builds a debug settings object bound to one config file, with one category loaded from it.
 */
package com.meltavex.camera.android.debugtools;

public class ServerItems extends DebugInfoItems{
	
	private String TAG;
	private static String mcsServerKey = "mcs_server";
	private static String talkServerKey = "talk_server";
	private static String emotionKey = "emotion";
	private static String skinKey = "skin";
	private static String channelKey = "channel";
	private static String paymentKey = "payment";
	private static String videoKey = "video";
	private static String incsyncKey = "incsync";	
	private ServerItems(String filePath){
		this.filePath = filePath;
	}
	
	/**
	 * The constructor is private, so this factory is the way to get an instance. filePath is
	 * already set when loadCategory runs with settingType.
	 */
	public static ServerItems create(String settingType, String filePath){
		ServerItems config = new ServerItems(filePath);
		config.loadCategory(settingType);
		return config;
		
	}

}
