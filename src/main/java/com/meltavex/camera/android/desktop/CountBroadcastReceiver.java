package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.news.NewsCountService;
import com.meltavex.camera.android.service.ScreenOnOrOffReceiver;
import com.meltavex.camera.android.settingManager.SettingManager;

/**
 * 计数相关的广播接收器，由 NewsPushService 注册；计数结果交给 countHandler 转发成 update_message_count 广播。
 */
public class CountBroadcastReceiver {

    public static Handler countHandler;

    public BroadcastReceiver screenReceiver = new ScreenOnOrOffReceiver();

    // 新鲜事推送/取消：交给 NewsCountService 按 "from" 计数
    public BroadcastReceiver newsPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent service = new Intent(context, NewsCountService.class);
            if (intent.getExtras() != null) {
                service.putExtras(intent.getExtras());
            }
            context.startService(service);
        }
    };

    // 新鲜事更新数：按 "from" 累加或清零，存到 SettingManager，再交给 countHandler（what 3）
    public BroadcastReceiver newsFeedCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingManager setting = SettingManager.getInstance();
            String from = intent.getStringExtra("from");
            int all = setting.getNewFeedAllCount();
            int photo = setting.getNewFeedPhotoCount();
            int other = setting.getNewFeedOtherCount();
            if ("clear_new_feed_point".equals(from)) {
                all = 0;
                photo = 0;
                other = 0;
            } else if ("notify_new_feed_photo".equals(from)) {
                all++;
                photo++;
            } else if ("notify_new_feed_other".equals(from)) {
                all++;
                other++;
            } else if ("notify_new_feed_all".equals(from) || "notify_new_feed_share".equals(from)) {
                all++;
            } else {
                return;
            }
            setting.setUserIntSetting11(all);
            setting.setUserIntSetting12(photo);
            setting.setUserIntSetting14(other);
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = all;
            msg.getData().putInt("notify_new_feed_photo_count", photo);
            msg.getData().putInt("notify_new_feed_other_count", other);
            if (countHandler != null) {
                countHandler.sendMessage(msg);
            }
        }
    };

    // 聊天未读数
    public BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = BaseTalkDao.getTotalUnreadCount();
            if (countHandler != null) {
                countHandler.sendMessage(msg);
            }
        }
    };

    // 新群：取群资料存到本地
    public BroadcastReceiver groupInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LBSGroupSysMsgAdapter.fetchGroupInfo(intent.getLongExtra("group_id", 0L), 255000000L, 255000000L);
        }
    };

    public CountBroadcastReceiver(Handler handler) {
        countHandler = handler;
    }
}
