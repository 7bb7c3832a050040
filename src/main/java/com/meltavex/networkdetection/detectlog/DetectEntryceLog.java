/*
 * Holds one network-detection entry record: user id, app version, the URL that was checked and
 * four unlabeled extra strings, as public fields with no behavior.
 */
package com.meltavex.networkdetection.detectlog;

/**
 * 网络诊断入口功能日志内容
 *
 */

public class DetectEntryceLog {
	//用户id
	public String userId;
	//应用版本号
	public String versionName;
	//检测url
	public String url;
	public String extra1;
	public String extra2;
	public String extra3;
	public String extra4;
	
	public DetectEntryceLog(){}
	
	/**
	 * Arguments are assigned in parameter order, so two swapped string arguments still compile but
	 * fill the wrong fields.
	 */
	public DetectEntryceLog(	String userId,
								String versionName,
								String url,
								String extra1,
								String extra2,
								String extra3,
								String extra4){
		this.userId = userId;
		this.versionName = versionName;
		this.url = url;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
		this.extra4 = extra4;
	}
}
