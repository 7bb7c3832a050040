/*
 * Fetches and parses hotspot and daily hotspot feed lists. requestHotList sends the network call
 * through ServiceProvider and wraps the caller's listener so each answer carries the list type and
 * page as an attachment. parseHotList turns a JSON answer into LookAroundFeedItem objects, sorts
 * them, drops what the cached list already covers, and inserts date section rows. The single
 * process-wide instance holds one listener that supplies the cached list and the last feed time.
 * While that listener is null (never set, or after releaseListener), no cached data is used, so
 * nothing is filtered and appended pages start with a new date header.
 */
package com.meltavex.camera.android.lookaround;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 热点和每日热点关于接口处理
 */
public class HotSpotUtil {

	/**
	 * Created lazily by getInstance; getInstance is synchronized, so only one instance is ever
	 * made.
	 */
	private static HotSpotUtil instance = null;
	/**
	 * Page size sent with every getShareHots request.
	 */
	private static int pageSize = 20;
	/**
	 * Feed type passed to every ServiceProvider request.
	 */
	private static int feedType = 2;
	
	/**
	 * Source of the cached list and the last feed time. While it is null, removeInvalid compares
	 * against nothing and lastTime stays 0.
	 */
	private HotSpotUtil$onHotSpotListener hotSpotListener;
	
	/**
	 * 获取HotSpotUtil实例
	 * @return HotSpotUtil实例
	 */
	public static synchronized HotSpotUtil getInstance() {
		if (instance == null) {
			instance = new HotSpotUtil();	
		}
		return instance;
	}
	
	/**
	 * 解析每日热点热点的数据
	 * 
	 * @param type
	 *            请求数据的类型
	 * @param isAdd
	 *            是否为追加数据
	 * @param json
	 *            JsonObject数据
	 * @return 解析后的数据List
	 */
	private synchronized ArrayList<LookAroundFeedItem> parseHotList(int type,
			boolean isAdd, JsonObject json) {
		new StringBuilder("parserHotList: type is ").append(type).append(", isAdd is ").append(isAdd);
		ArrayList<LookAroundFeedItem> items = null;
		// A null json, a missing "item_list", or an empty "item_list" returns null rather than an
		// empty list.
		if (null != json) {
			LookAroundFeedItem item;
			JsonArray jsonArray = json.getJsonArray("item_list");
			if (null != jsonArray) {
				int totalCount = jsonArray.size();
				if (null != jsonArray && jsonArray.size() > 0) {
					// The "count" value is only passed on to parseFeedItem.
					int total = (int) json.getNum("count");
					long lastTime = 0;
					if (hotSpotListener != null) {
						// This time is used by addTimeTips only when isAdd is true.
						lastTime = hotSpotListener.getLastFeedTime(isAdd);
					}
					ArrayList<LookAroundFeedItem> tempItems = new ArrayList<LookAroundFeedItem>();
					JsonObject[] objects = new JsonObject[totalCount];
					jsonArray.copyInto(objects);
					new StringBuilder("parseFeedItem: totalCount is ").append(total);
					for (int i = 0; i < totalCount; i++) {
						// parseFeedItem returns null only for a null element; such elements are
						// skipped.
						item = parseFeedItem(objects[i], total);
						if (item != null) {
							tempItems.add(item);
						}
					}
					// removeInvalid reads index 0 as the newest item and the last index as the
					// oldest, and addTimeTips starts a new section when the day drops, so the list
					// must be ordered newest first here.
					Collections.sort(tempItems, new HotSpotUtil$1(this));
					// removeInvalid can return null when the page is all stale, and addTimeTips
					// returns null for null or empty input.
					items = addTimeTips(removeInvalid(tempItems, type, isAdd), isAdd, lastTime);
					// A non-empty "item_list" therefore always yields a non-null list, possibly
					// empty.
					if (items == null) {
						items = new ArrayList<LookAroundFeedItem>();
					}
				}
			}
		}
		return items;
	}

	/**
	 * 将原始字符串转化为可解析表情符的字符串
	 * 
	 * @param str
	 *            要转化字符串
	 * @return 表情符的字符串
	 */
	private static SpannableStringBuilder parseRichText(String str) {
		// A null or empty title gives a null titleText rather than an empty span.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), str);
	}

	/** 根据星期序号返回是星期几*/
	private static String weekdayName(int weekday) {
		String name;
		// Uses Date.getDay numbering, where 0 is Sunday and 6 is Saturday. Any value outside 0 to
		// 6 is shown as Monday.
		switch(weekday) {
			case 0:
				name = "星期日";
				break;
			case 1:
				name = "星期一";
				break;
			case 2:
				name = "星期二";
				break;
			case 3:
				name = "星期三";
				break;
			case 4:
				name = "星期四";
				break;
			case 5:
				name = "星期五";
				break;
			case 6:
				name = "星期六";
				break;
			default:
				name = "星期一";
				break;	
		}
		if (TextUtils.isEmpty(name)) {
			name = "星期一";
		}
		return name;
	}
	
	/**
	 * 去除无效的刷新或加载更多数据（即已经在list中存在的数据）
	 * 
	 * @param items
	 *            解析服务器的数据的LookAroundFeed列表
	 * @param type
	 *            请求数据的类型
	 * @param isAdd
	 *            是否是加载更多或刷新
	 * @return 过滤后的LookAroundFeed列表
	 */
	public final synchronized ArrayList<LookAroundFeedItem> removeInvalid(
			ArrayList<LookAroundFeedItem> items, int type, boolean isAdd) {
		new StringBuilder("invalidRemoval: type is ").append(type).append(", isAdd is ").append(isAdd);
		ArrayList<LookAroundFeedItem> tempItems = new ArrayList<LookAroundFeedItem>();
		// The filtering works on a copy, so the caller's list is never changed. A refresh (isAdd
		// false) gets this copy back unfiltered.
		tempItems.addAll(items);
		if (isAdd) {
			if (tempItems.size() != 0) {
				ArrayList<LookAroundFeedItem> existItems = new ArrayList<LookAroundFeedItem>();
				if (hotSpotListener != null) {
					existItems.addAll(hotSpotListener.getCachedList(type));
				}
				// With no cached items, the whole appended page is kept.
				if (existItems.size() != 0) {
					int i = 0;
					int length = tempItems.size();
					int existLength = existItems.size();
					long min = tempItems.get(length- 1).createTime;// 查询数据中最后一条的创建时间
					long maxExit = existItems.get(0).createTime;// 已经存在的数据最新一条的创建时间
					// If even the oldest new item is at or after the newest cached one, the page
					// is dropped as null. For example, with cached items from 200 down to 100 and
					// new items 300 and 250, min is 250, which is not below 200, so the result is
					// null.
					if (min >= maxExit) {
					    tempItems = null;
					} else {
						long max = tempItems.get(0).createTime;// 查询数据的最新一条的时间
						long minExit = existItems
								.get(existLength - 1).createTime;// 已经存在的数据的最后一条时
																 // 间
						if (max > minExit) {
							// The page reaches above the newest cached item. Only its tail older
							// than the oldest cached item survives; if no such tail exists, the
							// result is null.
							if (max > maxExit) {
								if (min < minExit) {// 两者交集区域，对于数据而言，要作过滤处理
									long curTime = minExit;
									i = 0;
									// Example: oldest cached is 100 and new times are
									// 120,110,90,80. The loop stops at i=2, and subList(2,4) keeps
									// 90 and 80. The subList end is exclusive.
									while (i < length - 1) {// 从大到小查找第一个小于minExit的值
										if (curTime > tempItems.get(i).createTime) {
											break;
										}
										i++;// i也是此时查询数据的新数据开始的起始下标
									}
									// The loop leaves i at most length - 1, so the sublist holds
									// at least one item.
									if (i >= 0 && i <= length - 1) {
										tempItems = new ArrayList<LookAroundFeedItem>(tempItems
												.subList(i, length));
										if (tempItems == null
												|| tempItems.size() == 0) {
											tempItems = null;
										}
									} else {
										tempItems = null;
									}
								} else {
								    tempItems = null;
								}
							} else {// 两者交集区域，对于数据而言，要作过滤处理
								// Here the page starts inside the cached range. If it also ends
								// inside that range, everything in it is already shown.
								if (min >= minExit) {
									// 对于查询数据而言，这根本是过时的数据
                                    tempItems = null;
								} else {
									// This is the same trimming as the branch above: it keeps from
									// the first item older than minExit to the end.
									long curTime = minExit;
									i = 0;
									while (i < length - 1) {// 从大到小查找第一个小于minExit的值
										if (curTime > tempItems.get(i).createTime) {
											break;
										}
										i++;// i也是此时查询数据的新数据开始的起始下标
									}
									if (i >= 0 && i <= length - 1) {
										tempItems = new ArrayList<LookAroundFeedItem>(tempItems
												.subList(i, length));
										if (tempItems == null
												|| tempItems.size() == 0) {
											tempItems = null;
										}
									} else {
										tempItems = null;
									}
								}
							}
						}
					}
				}
			}
		}
		return tempItems;
	}

	/**
	 * 处理每日热点和热点列表的时间标志
	 * 
	 * @param items
	 *            要处理列表
	 * @param isAdd
	 *            是否是追加数据进入
	 * @param lastTime
	 *            最后一个时间
	 * @return 处理后的列表
	 */
	public final synchronized ArrayList<LookAroundFeedItem> addTimeTips(
			ArrayList<LookAroundFeedItem> items, boolean isAdd, long lastTime) {
		new StringBuilder("addTimeTips: isAdd is ").append(isAdd).append(", lastFeedTime is ")
				.append(lastTime);
		ArrayList<LookAroundFeedItem> tempItems = new ArrayList<LookAroundFeedItem>();
		if (items != null) {
			tempItems.addAll(items);
		}
		// Null or empty input returns null, not an empty list.
		if (tempItems.size() == 0) {
			return null;
		}
		// With no earlier day to compare against, the first item always gets a header. This is the
		// case on refresh or when no last time is known.
		long oldtime = Long.MAX_VALUE;
		if (isAdd) {
			if (lastTime > 0) {
				// On append, the last shown item's day is encoded as year*10000 + month*100 + day,
				// so a new first item on that same day gets no header. getYear is offset by 1900
				// and getMonth is 0-based, hence the corrections, and the values come from the
				// local time zone.
				Date da = new Date(lastTime);
				int lastYears = da.getYear() + 1900;
				int lastMonthDay = da.getMonth() + 1;
				int lastDay = da.getDate();
				oldtime = lastYears * 10000 + lastMonthDay * 100 + lastDay;
			}
		}
		for (int j = 0; j < tempItems.size(); j++) {
			LookAroundFeedItem item = tempItems.get(j);
			Date date = new Date(item.createTime);
			int years = date.getYear() + 1900;
			int monthDay = date.getMonth() + 1;
			int day = date.getDate();
			int week = date.getDay();
			// This uses the same day encoding, so a later day always gives a larger number and the
			// items can be compared by day.
			long newtime = years * 10000 + monthDay * 100 + day;
			String str = years + "." + monthDay + "." + day + " "
					+ weekdayName(week);
			// A header row (feedType 6) is inserted at j, which shifts the item to j + 1. The next
			// pass then sees the same item again, but newtime now equals oldtime, so no second
			// header is added.
			if (newtime < oldtime) {
				LookAroundFeedItem listItem = new LookAroundFeedItem();
				listItem.feedType = 6;
				listItem.sectionKey = str;
				// The header is one millisecond later than the item it heads.
				listItem.createTime = item.createTime + 1;
				tempItems.add(j, listItem);
				oldtime = newtime;
			}
			// Every item, headers included, carries the "year.month.day weekday" text without zero
			// padding.
			item.sectionKey = str;
		}
		return tempItems;
	}
	
	/**
	 * 设置热点和每日热点数据处理监听
	 * @param listener 监听实例
	 */
	public final void setHotSpotListener(HotSpotUtil$onHotSpotListener listener) {
		// The caller must clear this with releaseListener; the singleton otherwise keeps the
		// reference.
		this.hotSpotListener = listener;
	}
	
	/**
	 * 请求网络数据
	 * @param isRefresh 是否为刷新
	 * @param type 请求数据的类型
	 * @param nextPage 下一页的标识
	 * @param listener 响应网络请求的实例
	 */
	public final synchronized void requestHotList(boolean isRefresh, int type, long nextPage, INetResponse listener) {
		
		// The screen reads the list's type and page back from the request's attachment ("current_type",
		// "current_page"), which the answer carries to it.
		final Bundle attachment = new Bundle();
		attachment.putInt("current_type", type);
		// The page recorded for the screen is 1 on refresh. For type 5 it is 1 when nextPage is -1
		// and 2 otherwise. For other types it is nextPage cast to int.
		attachment.putInt("current_page", isRefresh ? 1 : type == 5 ? (nextPage == -1 ? 1 : 2) : (int) nextPage);
		final INetResponse answer = listener;
		// Every answer is routed through this wrapper, so the attachment is set on the request
		// before the caller's listener sees it.
		listener = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				request.setAttachment(attachment);
				answer.response(request, value);
			}
		};
		if (isRefresh) {
			// Type 5 is the daily list and uses getEveryDayHots. Type 10 asks getShareHots for
			// "large_url,like" fields, and all other types ask only for "large_url".
			if (type == 5) {
				ServiceProvider.getEveryDayHots(-1, feedType, 1, listener);
			} else if (type == 10) {
				ServiceProvider.getShareHots(type, 1, pageSize, feedType, 0, "large_url,like", listener);
			} else {
				ServiceProvider.getShareHots(type, 1, pageSize, feedType, 0, "large_url", listener);
			}
		} else {
			new StringBuilder("nextPage is ").append(nextPage);
			if (type == 5) {
				// For type 5, a nextPage of -1 makes a paged load repeat the first request exactly
				// as a refresh does. Any other value is passed as the position, with 2 as the
				// third argument.
				if (nextPage == -1) {
					ServiceProvider.getEveryDayHots(-1, feedType, 1, listener);
				} else {
					ServiceProvider.getEveryDayHots(nextPage, feedType, 2, listener);
				}
			} else if (type == 10) {
				// The long nextPage is cast to int for getShareHots.
				ServiceProvider.getShareHots(type, (int) nextPage, pageSize, feedType, 0, "large_url,like", listener);
			} else {
				ServiceProvider.getShareHots(type, (int) nextPage, pageSize, feedType, 0, "large_url", listener);
			}
		}
		
	}
	
	/**
	 * 释放监听
	 */
	public final void releaseListener() {
		this.hotSpotListener = null;
	}
	
	/**
	 * 解析数据，并形成LookAroundFeed的实例
	 * @param jsonObject JSON数据信息
	 * @param totalCount 数据总数，目前没有用起来
	 * @return LookAroundFeed的实例
	 */
	public final synchronized LookAroundFeedItem parseFeedItem(JsonObject jsonObject, int totalCount) {

		LookAroundFeedItem feedItem = new LookAroundFeedItem();
		// A null JSON object yields null, which parseHotList skips.
		if (jsonObject != null) {
			jsonObject.getNum("id");
			feedItem.feedType = (int) jsonObject.getNum("type");
			feedItem.createTime = jsonObject.getNum("time");
			jsonObject.getString("str_time");
			feedItem.sourceId = jsonObject.getNum("source_id");
			feedItem.ownerUserId = (int)jsonObject.getNum("source_owner_id");
			feedItem.ownerName = jsonObject.getString("source_owner_name");
			feedItem.mTitle = jsonObject.getString("title");
			String title = jsonObject.getString("title");
			feedItem.titleText = parseRichText(title);
			feedItem.imageUrl = jsonObject.getString("photo");
			feedItem.shareUrl = jsonObject.getString("url");
			feedItem.mDescription = jsonObject.getString("description");
			// Items of type 8 get an empty summary; all others use "description".
			if((int) jsonObject.getNum("type") == 8){
				feedItem.summary = "";
			}else{
				feedItem.summary = jsonObject.getString("description");
			}
			feedItem.commentId = (int) jsonObject.getNum("user_id");
			jsonObject.getString("user_name");
			feedItem.nickname = jsonObject.getString("head_url");
			feedItem.mVideoUrl = jsonObject.getString("video_url");
			feedItem.videoType = (int) jsonObject.getNum("video_support");
			feedItem.hasBadge = (int) jsonObject.getNum("voice_flag");
			feedItem.category = jsonObject.getString("blog_pic_type");
			jsonObject.getNum("comment_count");
			feedItem.viewCount = jsonObject.getNum("share_count");
			jsonObject.getNum("view_count");
			feedItem.timestamp = jsonObject.getNum("share_id");
			jsonObject.getString("forward_comment");
			jsonObject.getString("photo_main");
			jsonObject.getString("photo_large");
			JsonObject user_urls = jsonObject.getJsonObject("user_urls");
			if (user_urls != null) {
				user_urls.getString("tiny_url");
			}
			jsonObject.getString("gif_url");
			jsonObject.getNum("is_gif");
			JsonObject likeObject = jsonObject.getJsonObject("like");
			// Like data is filled in only when the item carries a "like" object, which type 10
			// requests ask for. Otherwise detailUrl, liked and score keep their defaults. liked is
			// true for any nonzero "is_like".
			if (likeObject != null) {
				feedItem.detailUrl = likeObject.getString("gid");//获得like 中的gid
				feedItem.liked = (int) likeObject.getNum("is_like") != 0;
				feedItem.score = (int) likeObject.getNum("like_count");
			}
			
			
			JsonArray mImageArray = jsonObject.getJsonArray("photo_list");
			
			JsonObject[] mImageList = null;
			if (mImageArray != null && mImageArray.size() > 0) {
				
				mImageList = new JsonObject[mImageArray.size()];
				mImageArray.copyInto(mImageList);
				
			}
			
		} else {
			feedItem = null;
		}

		return feedItem;
	}
}
