package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

class ChatItemFacade_Video$2
	implements android.view.View.OnLongClickListener
{

    @Override
    public boolean onLongClick(View view)
    {
        adapter.showVideoMenu(model);
        // Returning true consumes the long press, so the cover's click listener does not also
        // fire when the finger lifts.
        return true;
    }
    
    private ChatItemFacade_Video facade;
    private ChatListAdapter adapter;
    private ChatMessageModel model;

    ChatItemFacade_Video$2(ChatItemFacade_Video facade, ChatListAdapter adapter, ChatMessageModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }
}
