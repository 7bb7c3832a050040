/*
 * Routes message-count update broadcasts to the desktop activity by the
 * extra_int_update_message_type code. Each case reads its counts from the intent. Cases 0 and 3
 * fall back to the counts SettingManager already stores, so a sender can update only some of them,
 * while cases 2 and 4 default a missing count to 0.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewDesktopActivity$21 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$21(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.meltavex.camera.android.update_message_count".equals(intent.getAction())) {
            // A missing type extra yields -1, which, like 1 or any other unlisted code, falls into
            // default and does nothing.
            switch (intent.getIntExtra("extra_int_update_message_type", -1)) {
                case 0: {
                    boolean clearChat = intent.getBooleanExtra("clear_chat_notification", false);
                    boolean clearFriends = intent.getBooleanExtra("clear_friends_notification", false);
                    // For example, an intent with only news_count 5 sets news to 5 and passes the
                    // stored friends and notify-news counts unchanged.
                    int newsCount = intent.getIntExtra("news_count", SettingManager.getInstance().getNewsCount());
                    int friendsCount = intent.getIntExtra("friends_count", SettingManager.getInstance().getFriendsCount());
                    int notifyNewsCount = intent.getIntExtra("notify_news_count", SettingManager.getInstance().getNotifyNewsCount());
                    this.activity.updateNewsCount2(newsCount, friendsCount, notifyNewsCount, clearChat, clearFriends);
                    break;
                }
                case 2: {
                    boolean clearChat = intent.getBooleanExtra("clear_chat_notification", false);
                    // A missing chat count becomes 0 rather than the stored value.
                    int chatCount = intent.getIntExtra("chat_message_count", 0);
                    this.activity.setMessageCount(chatCount, clearChat);
                    break;
                }
                case 3: {
                    int feedCount = intent.getIntExtra("new_feed_count", SettingManager.getInstance().getNewFeedCount());
                    int photoCount = intent.getIntExtra("notify_new_feed_photo_count", SettingManager.getInstance().getNotifyNewFeedPhotoCount());
                    int otherCount = intent.getIntExtra("notify_new_feed_other_count", SettingManager.getInstance().getNotifyNewFeedOtherCount());
                    this.activity.setNewsCounts(feedCount, photoCount, otherCount);
                    break;
                }
                case 4: {
                    int gameNewsCount = intent.getIntExtra("gamenewscount", 0);
                    // This case writes a static field directly instead of calling into the
                    // activity instance.
                    NewDesktopActivity.gameNewsCount = gameNewsCount;
                    break;
                }
                default:
                    break;
            }
        }
    }
}
