/*
 * Click handler that logs a search click with codes "2" and "13". It then opens either
 * PublicServiceSettingFragment or an account page, chosen by the item's serviceType. In both cases
 * the default activity transition follows the launch.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;

class SearchFriendAdapter$8 implements View.OnClickListener {
    private FriendItem item;
    private int position;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$8(final SearchFriendAdapter adapter, final FriendItem item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        StatisticsManager.logSearchClick("2", "13", new StringBuilder().append(this.item.userId).toString(), new StringBuilder().append(this.position).toString());
        // A serviceType of 3 or 1 launches PublicServiceSettingFragment with the id as a decimal
        // string, for example "12345". Any other value takes the account path.
        if (this.item.serviceType == 3 || this.item.serviceType == 1) {
            PublicServiceSettingFragment.launch(this.adapter.mContext, String.valueOf(this.item.userId), false);
            AnimationManager.overridePendingTransition2((Activity)this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
        } else {
            // When mContext is not a BaseActivity, nothing opens and the click ends after the log
            // entry. The instanceof check also guards the Activity cast below.
            if (this.adapter.mContext instanceof BaseActivity) {
                AccountFragmentProxy.openAccountFromContext(this.adapter.mContext, this.item.userId);
                AnimationManager.overridePendingTransition2((Activity)this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
            }
        }
    }
}
