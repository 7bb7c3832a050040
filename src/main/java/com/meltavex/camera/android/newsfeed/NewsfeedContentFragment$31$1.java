/*
 * Click handler for the refresh tip built in NewsfeedContentFragment$31. It reads that runnable's
 * unread count and setting flag to choose between opening the instant news screen and showing the
 * horizontal tips.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.news.InstantNewsFragment;
import com.meltavex.camera.android.utils.Methods;

class NewsfeedContentFragment$31$1 implements View.OnClickListener {
    private NewsfeedContentFragment$31 owner;

    NewsfeedContentFragment$31$1(NewsfeedContentFragment$31 newsfeedContentFragment$31) {
        this.owner = newsfeedContentFragment$31;
    }

    public void onClick(View view) {
        Methods.logInfo("tz_NewsfeedContentFragment", ">> onClick() messageView");
        // When the tip is still visible (0 is View.VISIBLE), the fragment's showRefreshTip runs
        // first, before either branch below.
        if (this.owner.fragment.refreshTipView.getVisibility() == 0) {
            this.owner.fragment.showRefreshTip();
        }
        // Only a positive unread count with no setting text opens the news screen; a count of 0,
        // or setting-text mode with any count, falls through to the tips.
        if (this.owner.unreadCount > 0 && !this.owner.useSettingText) {
            Intent intent = new Intent(this.owner.fragment.activity, InstantNewsFragment.class);
            this.owner.fragment.activity.startActivity(intent);
        } else {
            HorTipsBuilder builder = this.owner.fragment.horTipsBuilder;
            HorTipsBuilder.showTips();
        }
    }
}
