/*
 * Click handler that opens a group chat for the item's room, with the GROUP message source and a
 * normal-message action, then plays the default transition. Items without a room ignore the click.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendAdapter$3 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;

    SearchFriendAdapter$3(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.item.room != null) {
            // The room id is parsed by Long.parseLong, so an id that is not a decimal number
            // throws NumberFormatException before the chat opens.
            ChatContentFragment.startChat(this.adapter.mContext, Long.parseLong(this.item.room.roomId), this.item.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
            AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
        }
    }
}
