package com.meltavex.camera.android.chat.utils;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

/**
 * Chat row for an info or unknown message: it has no bubble and no avatar, its text shows in the
 * row's centred time line.
 */
public class ChatItemFacade_SoftMessage extends ChatItemFacade {

    @Override
    public final void bindContent(View view, ChatMessageModel model, ChatListAdapter adapter) {
        view.findViewById(R.id.chatcontent_headicon).setVisibility(View.GONE);
        TextView infoView = (TextView) view.findViewById(R.id.tv_chatitem_time);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(model.content);
    }
}
