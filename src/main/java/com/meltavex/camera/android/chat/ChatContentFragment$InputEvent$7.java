/*
 * Click handler for the panel's friends button that opens the friends list from the chat, unless
 * the user is in an unjoined FRESH_MAN_GROUP room.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.friends.ExpandableFriendsListFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$7 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$7(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    /**
     * Same gate as the other group buttons. For example, a joined FRESH_MAN_GROUP room passes
     * because lbsgroupHasJoined is true, while an unjoined one toasts.
     */
    @Override
    public void onClick(View v) {
        /**
         * 面板上点击好友按钮
         * */
        if (this.event.fragment.sessionSource != MessageSource.GROUP || this.event.fragment.room == null || this.event.fragment.room.roomType != RoomType.FRESH_MAN_GROUP || this.event.fragment.room.lbsgroupHasJoined) {
            // Unlike the activities and publisher buttons, no session id is passed here.
            ExpandableFriendsListFragment.launchFromChat(this.event.fragment.activity, true);
        } else {
            Methods.showToast(2131427853, false);
        }
    }
}
