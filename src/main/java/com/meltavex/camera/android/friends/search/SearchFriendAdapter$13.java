/*
 * Click handler that logs a click with the item id and row position. It then passes the item's
 * head URL, name and id to the adapter's access$5900 method and plays the default transition.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendAdapter$13 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;
    private int position;

    SearchFriendAdapter$13(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem, int i) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Id and position are logged as strings, so row 0 is sent as "0".
        StatisticsManager.logSearchClick("1", "11", new StringBuilder().append(this.item.id).toString(), new StringBuilder().append(this.position).toString());
        SearchFriendAdapter.access$5900(this.adapter, this.item.headUrl, this.item.name, this.item.id);
        AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }
}
