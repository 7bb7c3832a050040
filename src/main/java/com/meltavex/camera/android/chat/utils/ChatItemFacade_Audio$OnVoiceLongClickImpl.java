/*
 * Long-press handler for a voice message bubble: it hands the bound message model to the list
 * adapter's music menu and returns true, so the long click is consumed and no other handler sees
 * it.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

public class ChatItemFacade_Audio$OnVoiceLongClickImpl implements View.OnLongClickListener {
        private ChatItemFacade_Audio facade;
        private ChatListAdapter adapter = null;
        private ChatMessageModel model;
        /**
         * The adapter and model are fixed at bind time, so the menu always opens for the message
         * this bubble showed when the listener was attached.
         */
        public ChatItemFacade_Audio$OnVoiceLongClickImpl(ChatItemFacade_Audio facade, ChatListAdapter adapter,
                ChatMessageModel model) {
            this.adapter = adapter;
            this.model = model;
        }
        @Override
        public boolean onLongClick(View view) {
            adapter.showMusicMenu(model);
            // Returning true consumes the long click.
            return true;
        }
    }
