/*
 * Click handler for a search result row that does one of two things. When the adapter's
 * hideActions flag is set, the row's user is sent as a business card, the keyboard is hidden, a
 * finish broadcast is sent and the hosting activity closes. Otherwise the click is logged and that
 * user's profile is opened. The adapter, item and position are fixed when the listener is built.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class SearchFriendAdapter$5 implements View.OnClickListener {
    private FriendItem item;
    private int position;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$5(final SearchFriendAdapter adapter, final FriendItem item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // This branch sends a card. Here mContext must be both a SearchFriendActivity and a
        // BaseActivity, or the casts below throw ClassCastException.
        if (this.adapter.hideActions) {
            int sendMode = 0;
            // The send mode stays 0 unless Methods.isSpecialIdRange accepts the id, in which case
            // it becomes 10.
            if (Methods.isSpecialIdRange(this.item.userId)) {
                sendMode = 10;
            }
            ChatContentFragment.broadcastBusinessCard(this.item.userId, this.item.name, ChatUtil.getResizedImageUrl(this.item.userId, 200, 200), this.item.network, sendMode, 0);
            ((SearchFriendActivity)this.adapter.mContext).hideKeyboard();
            this.adapter.mContext.sendBroadcast(new Intent("FriendsListFragment_finish_self_action"));
            ((BaseActivity)this.adapter.mContext).finish();
            return;
        }
        // The id and position are logged as decimal strings; for example, user 12345 at position 2
        // gives "12345" and "2".
        StatisticsManager.logSearchClick("1", "13", new StringBuilder().append(this.item.userId).toString(), new StringBuilder().append(this.position).toString());
        final Bundle arguments = new Bundle();
        arguments.putLong("uid", this.item.userId);
        arguments.putString("name", this.item.name);
        UserFragment2.openProfile(RenrenApplication.getContext(), this.item.userId, this.item.name);
        // The transition override runs only when the item's id equals Variables.user_id.
        if (this.item.userId == Variables.user_id) {
            AnimationManager.overridePendingTransition2((Activity)this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
        }
    }
}
