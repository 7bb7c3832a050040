/*
 * Shows a notice in the chat layout when a broadcast concerns the group chat open in this
 * fragment. The intent must carry a "session_source" that names a MessageSource constant and a
 * numeric "session_id", or valueOf or parseLong throws. The notice appears only for group messages
 * whose id matches sessionId, and only while rootLayout and room are set and
 * room.isSendNotification is true.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class ChatContentFragment$7 extends BroadcastReceiver {
    private ChatContentFragment chatFragment;

    ChatContentFragment$7(ChatContentFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tempId = intent.getStringExtra("session_id");
        if ((MessageSource.valueOf(intent.getStringExtra("session_source")) == MessageSource.GROUP) && Long.parseLong(tempId) == this.chatFragment.sessionId && this.chatFragment.rootLayout != null && this.chatFragment.room != null && this.chatFragment.room.isSendNotification) {
            // The notice is inflated into rootLayout with the chat_group_ban_tips string, which
            // takes no format arguments.
            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.chatFragment.rootLayout).formatText(R.string.chat_group_ban_tips, new Object[0]);
            View.OnClickListener defaultClickListener = this.chatFragment.defaultClickListener;
            AudioChatChangeByPadLayout audioChatChangeByPadLayout = this.chatFragment.rootLayout;
            ChatContentFragment$NoticeLayoutMode.reset();
        }
    }
}
