/*
 * Broadcast receiver that publishes the photo whenever it receives a broadcast, without checking
 * the intent. It opens @friends handling, logs a publish-photo event of type 4, submits the
 * publish and saves privacy settings. It then resets the stored publish page id to -99 and its
 * time to 0.
 */
package com.meltavex.camera.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class InputPublisherFragment$62 extends BroadcastReceiver {
    private InputPublisherFragment fragment;

    InputPublisherFragment$62(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.openAtFriends();
        StatisticsLog.PUBLISH_PHOTO.createBuilder().setType("4").commit();
        this.fragment.submitPhotoPublish();
        this.fragment.savePrivacySettings();
        // The page id and its time are reset together, so the stored page and time stay in step
        // after each publish.
        SettingManager.getInstance().setPublishPageId(-99L);
        SettingManager.getInstance().setPublishPageTime(0L);
    }
}
