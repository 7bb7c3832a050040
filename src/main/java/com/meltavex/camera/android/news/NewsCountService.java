package com.meltavex.camera.android.news;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.CountBroadcastReceiver;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Handles one intent at a time on the IntentService worker thread. Counters live in static
 * Variables fields, while seenIds lasts only as long as this service instance.
 */
public class NewsCountService extends IntentService {
	private Set<Long> seenIds = new HashSet<Long>();
	private final NotificationManager notificationManager = (NotificationManager) RenrenApplication
			.getContext().getSystemService("notification");
	private String TAG;

	public NewsCountService() {
		super("NewsCountService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean clearChatNotification = false,clearFriendsNotification=false;
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String from = bundle.getString("from");
				// A bundle without "from" throws here, so the outer catch skips the count save,
				// the handler message and the broadcast.
				if (from.equals("news_push_service")) {
					try {
						JsonObject jsonObject;
						Methods.logInfo("greetqbb", "NewsCountService onHandleIntent data:" + bundle.getString("news_push_list_data"));
						JsonArray jsonArray = (JsonArray) JsonParser.parse(bundle.getString("news_push_list_data"));
						int size = jsonArray.size();
						for (int i = 0; i < size; i++) {
							jsonObject = (JsonObject) jsonArray.get(i);
							// The first element of the "id" array is the key used to detect a
							// repeated push.
							Long newsId = Long.parseLong(jsonObject.getJsonArray("id")
									.get(0).toString());
							// Items with latest 0 are skipped and not added to seenIds, so they
							// can still be counted if they arrive again with a nonzero latest.
							if ((int) jsonObject.getNum("latest") == 0) {
								continue;
							}
							// Ids already in seenIds are skipped so that the same push delivered
							// twice adds to the counts only once.
							if (seenIds == null || seenIds.contains(newsId)) {
								continue;
							}
							Methods.logTrace(null,"NewsCountService","type="+jsonObject.getNum("type"));
							if ((jsonObject.getNum("type") == 256) || (jsonObject.getNum("type") == 0x441)){
								ProcessFriendsNewsDataHelper.getInstance();
								Variables.unreadCountB += ProcessFriendsNewsDataHelper
								.countUnreadToAdd(jsonObject);
							} else if (jsonObject.getNum("type") == 0x245) {
								// When the setting is off, the item is skipped without entering
								// seenIds. It can therefore be counted if it is pushed again after
								// the setting is enabled.
								if(SettingManager.getInstance().isFriendNewsCountEnabled()) {
									ProcessFriendsNewsDataHelper.getInstance();
									Variables.unreadCountB += ProcessFriendsNewsDataHelper
											.countUnreadToAdd(jsonObject);
								}else {
									continue;
								}
							} else if (jsonObject.getNum("type") == 0x440) {

								Variables.settingValueB++; 
							} else if ((jsonObject.getNum("type") == 661)
									|| (jsonObject.getNum("type") == 663)) {
								// these types are not counted
							}else {
								int type = (int) jsonObject.getNum("type");
								String sourceType = null;
								if(jsonObject.containsKey("source_type")) {
									sourceType = jsonObject.getString("source_type");
								}
								if (NewsConstant.isInTypesB(type)) {
									int newPushCount = ProcessUGCNewsHelper.getInstance()
											.countNewPush(jsonObject);
									Variables.pendingCountA += newPushCount;
									if (newPushCount > 0) {
										SettingManager.getInstance().setHasNewNotifyNews( true);
									}
								} else if (NewsConstant.isTimedType(type)) {
									if (NewsConstant.isTimedType((int) jsonObject
											.getNum("type"))) {
										Variables.pendingCountB += ProcessRewardNewsHelper
												.getInstance().countNewRewardNews(
														jsonObject);
									}
								} else {
									boolean isCountNews = false;
									// Types above 300000 count only when isInTypesC accepts them,
									// 1032 counts only for a status source type, and all other
									// types count. isZeroType below overrides all of these.
									if(type > 300000 || type == 1032) {
										if(type == 1032) {
											if(NewsConstant.isStatusType(sourceType)) {
												isCountNews = true;
											}else {
												isCountNews = false;
											}
										}else if(type > 300000){
											if(NewsConstant.isInTypesC(type)) {
												isCountNews = true;
											}else {
												isCountNews = false;
											}
										}
									}else {
										isCountNews = true;
									}
									if(NewsConstant.isZeroType(type)){
										isCountNews = false;
									}
									
									// skipped news are not remembered as seen
									if(!isCountNews) {
										continue;
									}

									//添加计数
									int newPushCount = ProcessUGCNewsHelper.getInstance().countNewPush(jsonObject);
									Variables.unreadCountA += newPushCount;
								}
							}
							// Every item that reaches this line is marked as seen, including the
							// uncounted types 661 and 663.
							seenIds.add(newsId);
						}
					} catch (Exception e) {
						// A bad item stops the rest of the array, but counts added before it are
						// still saved below.
						e.printStackTrace();
					}
				} else if (from.equals("news_notification_cancel")) {
					long id = intent.getLongExtra("cancel_notification_id", 0L);
					int type = intent.getIntExtra("type", 0);
					if(notificationManager != null) {
						// The notification id is narrowed to int, so it must fit in int to match
						// the posted notification.
						notificationManager.cancel((int) id);
					}
					if(type == 16) {
						boolean bCount = NewsConstant.isInTypesB(type);
						ProcessUGCNewsHelper.getInstance();
						int newPushCount = ProcessUGCNewsHelper
								.countNewPushById(id, bCount);
						if(Variables.unreadCountA > 0) {
							Variables.unreadCountA -= newPushCount;
						}
					}
				
					if (type == 17) {
						if (Variables.unreadCountB > 0) {
							Variables.unreadCountB--;
						}
					}
					if (type == 19) {
						if (Variables.pendingCountA > 0) {
							Variables.pendingCountA -= ProcessUGCNewsHelper
									.getInstance().countNewPushById(id, true);
						}

					}

				} else if (from.equals("notify_message_all_cancel")) {
					Variables.pendingCountA = 0;
				} else if (from.equals("common_news_all_cancel")) {
					Variables.unreadCountA = 0;
				} else if (from.equals("friends_news_all_cancel")) {
					Variables.unreadCountB = 0;
				} else if (from.equals("lbs_group_news_all_cancel")) {
					// nothing to reset
				} else if (from.equals("clear_red_point")) {
					clearChatNotification = intent.getBooleanExtra("clear_chat_notification", false);
					clearFriendsNotification = intent.getBooleanExtra("clear_friends_notification", false);
				} else if (from.equals("update_news_count")) {
					// A missing extra keeps the current value.
					Variables.unreadCountA = intent.getIntExtra("common_news_count", Variables.unreadCountA);
					Variables.pendingCountA = intent.getIntExtra("notify_news_count", Variables.pendingCountA);
				} else if (from.equals("reward_message_all_cancel")) {
					Variables.pendingCountB = 0;
				} else if (from.equals("all_news_cancel")) {
					Variables.pendingCountA = 0;
					Variables.unreadCountA=0;
				} 
				Methods.logInfo("RewardNews", "--Variables.newsCount = "+Variables.unreadCountA+"------Variables.notifyCount = "
						+ Variables.pendingCountA + "---Variable.friendsCount = "+ Variables.unreadCountB+"---Variable.rewardNews = "+Variables.pendingCountB);

				// All six counters are persisted after every intent, even when the branch changed
				// none of them.
				SettingManager.getInstance().setCommonNewsCount(Variables.unreadCountA);
				SettingManager.getInstance().setFriendsNewsCount(Variables.unreadCountB);
				SettingManager.getInstance().setNotifyNewsCount(Variables.pendingCountA);
				SettingManager.getInstance().setRewardNewsCount(Variables.pendingCountB);
				SettingManager.getInstance().setGreetCount(Variables.settingValueB);
				SettingManager.getInstance().setWatchCount(Variables.settingValueA);
				
				// arg1 holds the common count and arg2 the friends count. The other values travel
				// in the data bundle under the keys the receiver reads.
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = Variables.unreadCountA;
				msg.arg2 = Variables.unreadCountB;
				msg.getData().putInt("notify_news_count",Variables.pendingCountA);
				msg.getData().putBoolean("clear_chat_notification", clearChatNotification);
				msg.getData().putBoolean("clear_friends_notification", clearFriendsNotification);
				msg.getData().putInt("reward_news_count",Variables.pendingCountB);
				
				// The handler may not exist yet, but the broadcast below is sent in either case.
				if(CountBroadcastReceiver.countHandler!=null){
					CountBroadcastReceiver.countHandler.sendMessage(msg);
				}

				RenrenApplication.getContext().sendBroadcast(new Intent("com.meltavex.camera.android.action_notify_new_friend_count"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
