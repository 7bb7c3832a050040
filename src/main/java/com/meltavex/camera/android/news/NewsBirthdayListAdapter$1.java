/*
 * Click handler for one birthday row that opens a single-person chat with that row's user.
 */
package com.meltavex.camera.android.news;

import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class NewsBirthdayListAdapter$1 implements View.OnClickListener {
    private NewsBirthdayListAdapter adapter;
    private long userId;
    private String userName;

    /**
     * The id and name are copied in at creation, so each row's listener keeps its own user.
     */
    NewsBirthdayListAdapter$1(NewsBirthdayListAdapter this$0, long j, String str) {
        this.adapter = this$0;
        this.userId = j;
        this.userName = str;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity serves as the context for starting the chat screen.
        ChatContentFragment.startChat(this.adapter.activity, this.userId, this.userName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }
}
