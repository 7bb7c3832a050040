/*
 * Wraps a news item for notification use; only the item is set and exposed.
 */
package com.meltavex.camera.android.news;

public class NotificationInfo {

	private NewsItem newsItem;
	private long mSourceId;
	private int mType;
	
	public NotificationInfo(NewsItem newsItem) {
		this.newsItem = newsItem;
	}
	
	public final NewsItem getNewsItem() {
		return newsItem;
	}
}
