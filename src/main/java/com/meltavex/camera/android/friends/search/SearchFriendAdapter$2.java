/*
 * Click handler for a group row, with two paths chosen by the adapter's share-card flag. In
 * share-card mode it broadcasts the group as a business card with type 100 and last argument 1,
 * hides the keyboard, broadcasts the friends-list finish action and finishes the activity.
 * Otherwise it opens the group feed, but only when the item has group info.
 */
package com.meltavex.camera.android.friends.search;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

class SearchFriendAdapter$2 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;

    SearchFriendAdapter$2(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isShareCardMode) {
            // The group id string is parsed with Long.parseLong, so "123" becomes 123 and a
            // non-numeric id throws NumberFormatException.
            ChatContentFragment.broadcastBusinessCard(Long.parseLong(this.item.groupInfo.groupId), this.item.name, this.item.headUrl, this.item.groupInfo.groupDescription, 100, 1);
            ((SearchFriendActivity) this.adapter.mContext).hideKeyboard();
            this.adapter.mContext.sendBroadcast(new Intent("FriendsListFragment_finish_self_action"));
            ((BaseActivity) this.adapter.mContext).finish();
        } else if (this.item.groupInfo != null) {
            // The same id string is parsed by Long.valueOf for the feed builder.
            LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(this.item.groupInfo.groupId));
            LbsGroupFeedFragment.show(this.adapter.mContext, builder);
        }
    }
}
