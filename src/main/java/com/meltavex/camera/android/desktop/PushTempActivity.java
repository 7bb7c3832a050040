/*
 * Short-lived activity that routes an external launch. If the desktop is not ready, it restarts
 * from the welcome screen in a fresh task. Otherwise, when the user flag is set, it opens the live
 * video screen for the room and player ids in the intent. It finishes itself in every case.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.WelcomeScreen;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * 用于接受外部请求
 */
public class PushTempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        DesktopActivityManager desktopManager = DesktopActivityManager.getInstance();
        if (!desktopManager.isDesktopReady()) {
            // 执行登录
            Intent startIntent = new Intent(this, WelcomeScreen.class);
            // NEW_TASK combined with CLEAR_TASK clears the existing task, so the welcome screen
            // becomes its root.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startIntent.putExtra("from", "DesktopActivityManager");
            startActivity(startIntent);
        } else {
            // 条件满足时启动直播界面
            SettingManager settingMgr = SettingManager.getInstance();
            if (settingMgr.isUserFlag2Set()) {
                String playerId = intent.getStringExtra("playerId");
                String roomId = intent.getStringExtra("liveRoomId");
               
                // Each id defaults to 0 and stays 0 when the extra is missing, empty or not a
                // number, while " 42 " becomes 42 after trimming.
                long l_playerId = 0;
                long l_roomId = 0;
                if (!TextUtils.isEmpty(playerId)) {
                    try {
                        l_playerId = Long.valueOf(playerId.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(roomId)) {
                    try {
                    	l_roomId = Long.valueOf(roomId.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String giftUrl = intent.getStringExtra("giftacturl");
                boolean hasBackground = intent.getBooleanExtra("hasBackground", false);

                LiveVideoActivity.startWithActUrl(this, l_roomId, l_playerId, giftUrl, hasBackground);
            }
        }
        // finish runs on every path, so this activity does not remain open after routing.
        finish();
    }

}
