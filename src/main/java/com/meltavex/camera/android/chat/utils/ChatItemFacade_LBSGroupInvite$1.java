/*
 * Handles a tap on a group invitation bubble by opening that group's feed for the id stored in
 * data0, marked as opened from chat.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

class ChatItemFacade_LBSGroupInvite$1 implements View.OnClickListener {
    private ChatItemFacade_LBSGroupInvite invite;
    private MessageHistory msgHis;
    private ChatListAdapter adapter;

    ChatItemFacade_LBSGroupInvite$1(ChatItemFacade_LBSGroupInvite chatItemFacade_LBSGroupInvite, MessageHistory messageHistory, ChatListAdapter chatListAdapter) {
        this.invite = chatItemFacade_LBSGroupInvite;
        this.msgHis = messageHistory;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        // A null history or null data0 makes the tap do nothing. A non-numeric data0 makes
        // Long.valueOf throw NumberFormatException.
        if (this.msgHis != null && this.msgHis.data0 != null) {
            LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(this.msgHis.data0));
            paramsBuilder.openedFromChat = true;
            LbsGroupFeedFragment.show(this.adapter.activity, paramsBuilder);
        }
    }
}
