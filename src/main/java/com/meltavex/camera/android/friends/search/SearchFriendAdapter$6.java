/*
 * Click handler that logs a search click with codes "1" and "11", asks the adapter to show a card
 * built from the row user's head URL, name and id, and then plays the default activity transition.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendAdapter$6 implements View.OnClickListener {
    private FriendItem item;
    private int position;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$6(final SearchFriendAdapter adapter, final FriendItem item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        StatisticsManager.logSearchClick("1", "11", new StringBuilder().append(this.item.userId).toString(), new StringBuilder().append(this.position).toString());
        SearchFriendAdapter.showFriendCard(this.adapter, this.item.headUrl, this.item.name, this.item.userId);
        // mContext must be an Activity for this cast to succeed.
        AnimationManager.overridePendingTransition2((Activity)this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }
}
