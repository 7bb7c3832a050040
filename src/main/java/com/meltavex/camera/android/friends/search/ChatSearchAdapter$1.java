/*
 * Click handler for session rows bound by ChatSearchAdapter.bindFriendView: it keeps the adapter
 * and the row's session, and onClick opens that session as a group chat in the adapter's activity.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.network.talk.db.module.Session;

class ChatSearchAdapter$1 implements View.OnClickListener {
    private ChatSearchAdapter adapter;
    private Session session;

    ChatSearchAdapter$1(ChatSearchAdapter adapter, Session session) {
        this.adapter = adapter;
        this.session = session;
    }

    @Override
    public void onClick(View arg0) {
        // sid must be a decimal long, or Long.parseLong throws NumberFormatException.
        ChatContentFragment.startChat(adapter.mActivity,Long.parseLong(session.sid),
		                 session.name,session.source,ChatAction.GROUP_CHAT);
    }
}
