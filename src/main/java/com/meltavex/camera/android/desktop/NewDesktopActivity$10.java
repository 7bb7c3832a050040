/*
 * Idle-time startup step that picks the first tab once the main thread's queue is empty, then
 * hides the loading progress bar.
 */
package com.meltavex.camera.android.desktop;

import android.os.Bundle;
import android.os.MessageQueue;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewDesktopActivity$10 implements MessageQueue.IdleHandler {
    private NewDesktopActivity activity;

    NewDesktopActivity$10(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public boolean queueIdle() {
        // A pending one-shot jump to the second tab wins, and the flag is cleared so the jump
        // happens once.
        if (SettingManager.getInstance().shouldJumpToSecondTab()) {
            SettingManager.getInstance().setJumpToSecondTab(false);
            this.activity.baseLayout.getTabHost().setSelected(1);
        } else {
            Bundle bundle = new Bundle();
            if (SettingManager.getInstance().shouldShowSecondIndex()) {
                bundle.putInt("show_index", 1);
            } else {
                bundle.putInt("show_index", 0);
            }
            // Otherwise the tab comes from the launching intent's extra, defaulting to 0, and the
            // bundle carries show_index 1 or 0.
            this.activity.baseLayout.getTabHost().setSelected(this.activity.getIntent() != null ? this.activity.getIntent().getIntExtra("extra_show_tab_type", 0) : 0, bundle);
        }
        // 8 is View.GONE, so the bar also takes no layout space.
        this.activity.progressBar.setVisibility(8);
        // Returning false removes this handler from the queue, so it runs once.
        return false;
    }
}
