/*
 * Plain mutable record for one queued video upload, shared by the generation, queue and upload
 * code.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.utils.json.JsonObject;

public class VideoUploadItem implements UploadErrorCode {
	/**
	 * 上传视频对应的唯一性标识，会在消息中使用
	 */
	public long time;
	public int source;
	/**
	 * Values written in this package: 1 by upload, 2 when generation starts, 4 after it completes
	 * and 3 after it fails; recovery turns a stored 5 into 4.
	 */
	public int status;
	/**
	 * 视频ID
	 */
	public String videoId;
	public String[] images;
	/**
	 * 视频名字（路径）
	 */
	public String videoPath;
	/**
	 * 封面地址（cache地址）
	 */
	public String cachePath;

	public String title;
	/**
	 * 视频描述
	 */
	public String desc;
	/**
	 * 时间戳
	 */
	public String timestamp;
	public int privacy;
	public String category;
	public String uploadToken;
	public JsonObject extraJson = null;
	public int errorCode = 0;
	public String extraText = "";
	/**
	 * 是否已开始上传
	 */
	public boolean started;
	/**
	 * 是否需要立即上传
	 */
	public boolean uploadNow;
	public String remark;
	public String extraInfo;
	public String fromActivity;
}
