/*
 * Holds one display row of the upload queue: status text, formatted time, file path, comma-joined
 * image urls, extra image data, optional secondary text, an icon drawable id and a layout id
 * stored as type. QueueDataHelper sets every value through the constructor; the setters are
 * private, so callers can only read.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.R;

/**
 * 队列任务
 */
public class QueueItem {
	/**
	 * Resource ids matching the icons and layouts that QueueDataHelper passes in; nothing in this
	 * class reads them.
	 */
	private static int defaultIconRes = R.drawable.queue_sending; 
	private static int failIconRes = R.drawable.queue_send_fail; 
	private static int retryIconRes = R.drawable.queue_resend;
	private static int pauseIconRes = R.drawable.queue_abort;  
	private static int soundLayoutRes = R.layout.queue_sound_item_layout;
	private static int requestLayoutRes = R.layout.queue_request_item_layout;  
	private static int videoLayoutRes = R.layout.queue_video_item_layout;  

	/** 类型 */
	private int type;
	/** ICON资源 */
	private int iconRes;
	/** 任务状态 */
	private String text;
	/** 时间 */
	private String timeText;
	/** 文件路径 */
	private String filePath;
	/** 逗号分隔的图片地址 */
	private String extraPath;
	/** 图片地址 */
	private String imageUrls;
	/** 二级任务状态 */
	private String secondaryText;

	/**
	 * 构造
	 */
	public QueueItem(String text, String timeText, String filePath,
			int iconRes, int type, String extraPath, String imageUrls,
			String secondaryText) {
		// The argument order differs from the field order: iconRes comes before type, and type
		// receives the row's layout resource id.
		this.text = text;
		this.timeText = timeText;
		this.filePath = filePath;
		this.iconRes = iconRes;
		this.type = type;
		this.imageUrls = imageUrls;
		this.secondaryText = secondaryText;
		this.extraPath = extraPath;
	}
	
	public final String getExtraPath() {
		return extraPath;
	}
	public final String getFilePath() {
		return filePath;
	}
	public final int getIconRes() {
		return iconRes;
	}
	public final String getImageUrls() {
		return imageUrls;
	}
	public final String getSecondaryText() {
		return secondaryText;
	}
	public final String getTimeText() {
		return timeText;
	}
	public final String getText() {
		return text;
	}
	public final int getType() {
		return type;
	}
	
	/**
	 * Private and not called within this class, so state only changes through the constructor.
	 */
	private void setExtraPath(String extraPath) {
		this.extraPath = extraPath;
	}
	private void setTimeText(String timeText) {
		this.timeText = timeText;
	}
	private void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	private void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	private void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}
	private void setText(String text) {
		this.text = text;
	}
	private void setType(int type) {
		this.type = type;
	}
}
