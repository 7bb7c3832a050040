/*
 * Receiver for message-count broadcasts. Only the update_message_count action with message type 0
 * is handled: it adds the notify and reward counts and passes the sum to the message icon.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

class UserGroupsFragment2015$16 extends BroadcastReceiver {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$16(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo("UserGroupsFragment2015", "onReceive ");
        if ("com.meltavex.camera.android.update_message_count".equals(intent.getAction())) {
            // A missing type reads as -1 and falls to the default branch, so the broadcast is
            // ignored.
            int messageType = intent.getIntExtra("extra_int_update_message_type", -1);
            switch (messageType) {
                case 0:
                    // Each count falls back to the value stored in SettingManager when its extra
                    // is absent. For example, notify extra 3 with no reward extra and a stored
                    // reward count of 2 gives 5.
                    int notifyCount = intent.getIntExtra("notify_news_count",
                            SettingManager.getInstance()
                                    .getNotifyNewsCount());
                    int rewardCount = intent.getIntExtra("reward_news_count",
                            SettingManager
                                    .getInstance()
                                    .getRewardNewsCount());
                    int urlCount = notifyCount + rewardCount;
                    UserGroupsFragment2015.updateMessageNotifyIcon(urlCount);
                    break;
                default:
                    break;
            }
        }
    }
}
