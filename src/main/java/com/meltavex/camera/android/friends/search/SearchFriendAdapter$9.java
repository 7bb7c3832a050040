/*
 * Click handler for a subscribe button. It logs the tap, disables the button and asks
 * ServiceProvider.removeFriend to drop the row's user. A SearchFriendAdapter$18 callback is passed
 * along, holding the adapter, the item, the id and the same button.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.Button;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.worldproxy.CommonSubscribeAccountLayoutHolder;

class SearchFriendAdapter$9 implements View.OnClickListener {
    private CommonSubscribeAccountLayoutHolder holder;
    private FriendItem item;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$9(final SearchFriendAdapter adapter, final FriendItem item, final CommonSubscribeAccountLayoutHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        final SearchFriendAdapter adapter = this.adapter;
        final long id = this.item.userId;
        final FriendItem item = this.item;
        final Button subscribeButton = this.holder.subscribeButton;
        StatisticsManager.logSquare("8");
        // The button is disabled before the request goes out, so further taps do nothing while it
        // stays disabled. Re-enabling it is left to whatever the callback does.
        subscribeButton.setEnabled(false);
        ServiceProvider.removeFriend(id, new SearchFriendAdapter$18(adapter, item, id, subscribeButton), false, 10103);
    }
}
