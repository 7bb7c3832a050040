/*
 * Main-looper handler that turns each count message into one update broadcast. The message's what
 * code is copied into the intent as the update type. Each known case then reads counts from arg1,
 * arg2 and the data bundle and copies them under extra keys of the same names. Codes other than 0,
 * 2 and 3 are still broadcast, carrying only the type.
 */
package com.meltavex.camera.android.news;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;

class NewsPushService$4 extends Handler {
	private NewsPushService service;

	NewsPushService$4(NewsPushService service, Looper looper) {
		super(looper);
	}

	public void handleMessage(Message msg) {
		Intent intent = new Intent("com.meltavex.camera.android.update_message_count");
		intent.putExtra("extra_int_update_message_type", msg.what);
		int news_count = 0;
		int friends_count = 0;
		int chat_message_count = 0;
		int lbs_news_count = 0;
		int new_feed_count = 0;
		int new_page_feed_count = 0;
		int new_world_feed_count = 0;

		boolean clear_chat_notification = false;
		boolean clear_friends_notification = false;
		boolean clear_lbs_group_notification = false;
		// Case 0 carries news and friend counts, case 2 chat counts and case 3 feed counts; a key
		// missing from the bundle reads as false or 0.
		switch (msg.what) {
		case 0:
			clear_chat_notification = msg.getData().getBoolean(
					"clear_chat_notification");
			clear_friends_notification = msg.getData().getBoolean(
					"clear_friends_notification");
			clear_lbs_group_notification = msg.getData().getBoolean(
					"clear_lbs_group_notification");
			lbs_news_count = msg.getData().getInt("lbs_group_news_count");
			// Here arg1 holds the news count and arg2 the friends count; for example what=0,
			// arg1=4, arg2=1 broadcasts news_count 4 and friends_count 1.
			news_count = msg.arg1;
			friends_count = msg.arg2;

			int notify_newsCount = msg.getData()
					.getInt("notify_news_count");
			int reward_newsCount = msg.getData()
					.getInt("reward_news_count");
			intent.putExtra("clear_chat_notification",
					clear_chat_notification);
			intent.putExtra("clear_friends_notification",
					clear_friends_notification);
			intent.putExtra("clear_lbs_group_notification",
					clear_lbs_group_notification);
			intent.putExtra("lbs_group_news_count", lbs_news_count);
			intent.putExtra("news_count", news_count);
			intent.putExtra("friends_count", friends_count);
			intent.putExtra("notify_news_count", notify_newsCount);
			intent.putExtra("reward_news_count", reward_newsCount);

			break;
		case 2:
			clear_chat_notification = msg.getData().getBoolean(
					"clear_chat_notification");

			chat_message_count = msg.arg1;
			intent.putExtra("clear_chat_notification",
					clear_chat_notification);
			intent.putExtra("chat_message_count", chat_message_count);
			break;
		case 3:
			// arg1 is the feed count and arg2 the page feed count, while the world feed count and
			// both notify counts come from the bundle.
			new_feed_count = msg.arg1;
			new_page_feed_count = msg.arg2;
			new_world_feed_count = msg.getData().getInt(
					"new_world_feed_count");

			int notify_new_feed_photo_count = msg.getData()
					.getInt("notify_new_feed_photo_count");
			int notify_new_feed_other_count = msg.getData()
					.getInt("notify_new_feed_other_count");
			intent.putExtra("new_feed_count", new_feed_count);
			intent.putExtra("new_page_feed_count", new_page_feed_count);
			intent.putExtra("new_world_feed_count", new_world_feed_count);
			intent.putExtra("notify_new_feed_photo_count",
					notify_new_feed_photo_count);
			intent.putExtra("notify_new_feed_other_count",
					notify_new_feed_other_count);
			break;
		default:
			break;
		}
		// Every message reaches this broadcast, sent through the application context.
		RenrenApplication.getContext().sendBroadcast(intent);
	}
}
