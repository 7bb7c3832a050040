/*
 * Handles a tap on the accept button of a pending request row. When offline it only shows a toast;
 * otherwise it logs a statistics event and asks the adapter to send the accept request for the
 * row's user.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

class NewFriendsAdapter$AcceptClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;
    private NewFriendsAdapter$ViewHolder holder;

    NewFriendsAdapter$AcceptClickListener(NewFriendsAdapter adapter, NewsFriendItem item, NewFriendsAdapter$ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(!Methods.isNetworkAvailable()) {
            Methods.showToast(R.string.common_network_disable, false);
        } else {
            StatisticsLog.NOTIFY.createBuilder()
                    .setActionType(1)
                    .addParam("1")
                    .addParam("2")
                    .commit();
            // The row's action button is passed along so the reply handler can restyle it once the
            // server answers.
            adapter.sendFollowRequest(item.getUserId(), holder.actionButton, item);
        }
    }
}
