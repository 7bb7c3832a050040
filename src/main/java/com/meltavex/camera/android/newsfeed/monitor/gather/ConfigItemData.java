package com.meltavex.camera.android.newsfeed.monitor.gather;

/**
 * 监控配置: DataProcessUtils.parseConfig 从返回的XML中读出的参数
 */
public class ConfigItemData {
	public int reportSwitch;
	public int keyVersion;
	public String publicKey;
	public String uploadUrl;
}
