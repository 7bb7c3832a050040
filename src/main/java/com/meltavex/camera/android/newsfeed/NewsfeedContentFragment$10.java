/*
 * Broadcast receiver that reacts to message-count update intents for the newsfeed fragment. Type 0
 * carries a news count and type 5 signals a new tip. In both cases the value is shown at once when
 * the fragment is started. Otherwise a pending flag is stored in SettingManager so that it can be
 * shown later.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewsfeedContentFragment$10 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$10(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.meltavex.camera.android.update_message_count".equals(intent.getAction())) {
            int count;
            // A missing type extra yields -1, which falls to default and is ignored, like every
            // type other than 0 and 5.
            switch (intent.getIntExtra("extra_int_update_message_type", -1)) {
                case 0:
                    // Falls back to the count already stored in settings when the intent carries
                    // none.
                    count = intent.getIntExtra("news_count", SettingManager.getInstance().getNewsCount());
                    this.fragment.horTipsBuilder.setNewsCount(count);
                    if (this.fragment.isStarted) {
                        this.fragment.showNewCount(count, false);
                        SettingManager.getInstance().setHasPendingNewsCount(false);
                        return;
                    }
                    // When the fragment is stopped, the count is kept only in the builder and the
                    // pending flag is set.
                    SettingManager.getInstance().setHasPendingNewsCount(true);
                    return;
                case 5:
                    // While the first tip is already showing, a new tip only sets the pending
                    // flag, and the builder is not updated.
                    if (HorTipsManager.firstTipShown) {
                        SettingManager.getInstance().setHasPendingTip(true);
                        return;
                    }
                    this.fragment.horTipsBuilder.updateTip();
                    // With tips disabled, the builder is still updated but nothing is shown and no
                    // flag changes.
                    if (SettingManager.getInstance().isTipEnabled()) {
                        if (this.fragment.isStarted) {
                            this.fragment.showNewCount(0, true);
                            SettingManager.getInstance().setHasPendingTip(false);
                            return;
                        }
                        SettingManager.getInstance().setHasPendingTip(true);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
