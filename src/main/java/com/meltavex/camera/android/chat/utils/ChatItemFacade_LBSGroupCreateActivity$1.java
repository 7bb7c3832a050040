/*
 * Handles a tap on a group-activity chat bubble. It shows a cancelable progress dialog, builds an
 * activity wrapper from the message's stored strings and the room's group id, and requests that
 * activity's info from the server. The dialog is stored on the owning facade so the response
 * handler can dismiss it. The listener passes itself to that handler, which then reaches the
 * adapter and message history through it.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.view.RotateProgressDialog;

class ChatItemFacade_LBSGroupCreateActivity$1 implements View.OnClickListener {
    final ChatItemFacade_LBSGroupCreateActivity activity;
    final ChatListAdapter adapter;
    private ChatMessageModel model;
    private String activityId;
    private String title;
    private String subTitle;
    private String location;
    final MessageHistory history;

    ChatItemFacade_LBSGroupCreateActivity$1(ChatItemFacade_LBSGroupCreateActivity chatItemFacade_LBSGroupCreateActivity, ChatListAdapter chatListAdapter, ChatMessageModel chatMessageModel, String str, String str2, String str3, String str4, MessageHistory messageHistory) {
        this.activity = chatItemFacade_LBSGroupCreateActivity;
        this.adapter = chatListAdapter;
        this.model = chatMessageModel;
        this.activityId = str;
        this.title = str2;
        this.subTitle = str3;
        this.location = str4;
        this.history = messageHistory;
    }

    @Override
    public void onClick(View view) {
        // Each click puts a new dialog in the facade's field. The response handler dismisses
        // whatever that field holds when the reply arrives.
        this.activity.progressDialog = new RotateProgressDialog(this.adapter.activity);
        this.activity.progressDialog.setProgressStyle(0);
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
        // The room is read from the model at click time, not when the listener was built.
        Room room = this.model.getMessageHistory().room;
        this.activity.logger.d(room.toString());
        this.activity.logger.d(room.groupId);
        ActivityDataWapper wrapper = new ActivityDataWapper();
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, and in that case
        // no request is sent.
        wrapper.activityId = Long.valueOf(this.activityId);
        wrapper.activityName = this.title;
        wrapper.activityDescription = this.subTitle;
        wrapper.location = this.location;
        wrapper.groupId = Long.valueOf(room.groupId);
        // The response handler gets this listener, the partly filled wrapper and the room, so it
        // can complete the wrapper and open the detail screen.
        ChatItemFacade_LBSGroupCreateActivity$1$1 newResponse = new ChatItemFacade_LBSGroupCreateActivity$1$1(this, wrapper, room);
        // The activity id is narrowed to int for the request call, and the reply goes to
        // newResponse.
        ServiceProvider.getGroupActivityInfo(wrapper.groupId, (int) wrapper.activityId, 1, newResponse);
    }
}
