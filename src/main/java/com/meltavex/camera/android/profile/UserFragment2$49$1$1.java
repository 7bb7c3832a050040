/*
 * Handles the action button once the user has joined the group. It first broadcasts the
 * chatcontentfragment_finish_self_action intent, then opens a group chat with the task's groupId
 * and groupName through ChatContentFragment.startChat.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class UserFragment2$49$1$1 implements View.OnClickListener {
    private UserFragment2$49$1 task;
    
    UserFragment2$49$1$1(final UserFragment2$49$1 task) {
        this.task = task;
    }
    
    @Override
    public void onClick(final View view) {
        this.task.callback.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        ChatContentFragment.startChat(this.task.callback.fragment.activity, this.task.groupId, this.task.groupName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
    }
}
