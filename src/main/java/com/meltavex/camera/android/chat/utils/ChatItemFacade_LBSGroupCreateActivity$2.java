/*
 * Handles a tap on the location icon of a group-activity bubble. It opens the activity list for
 * the message's room and passes true as the last argument.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.camera.android.network.talk.db.module.Room;

class ChatItemFacade_LBSGroupCreateActivity$2 implements View.OnClickListener {
    private ChatItemFacade_LBSGroupCreateActivity activity;
    private ChatMessageModel model;
    private ChatListAdapter adapter;

    ChatItemFacade_LBSGroupCreateActivity$2(ChatItemFacade_LBSGroupCreateActivity chatItemFacade_LBSGroupCreateActivity, ChatMessageModel chatMessageModel, ChatListAdapter chatListAdapter) {
        this.activity = chatItemFacade_LBSGroupCreateActivity;
        this.model = chatMessageModel;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The room is read from the message history at click time, so it reflects the model as it
        // is then.
        Room room = this.model.getMessageHistory().room;
        LbsGroupActivitiesFragment.open(this.adapter.activity, room, true);
    }
}
