package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

/**
 * Long press on a card opens the adapter's card menu for that message. Returning true consumes the
 * long click.
 */
class ChatItemFacade_BusinessCard$2 implements View.OnLongClickListener {
        private ChatItemFacade_BusinessCard card;
        private ChatListAdapter adapter = null;
        private ChatMessageModel model;

        ChatItemFacade_BusinessCard$2(ChatItemFacade_BusinessCard card, ChatListAdapter adapter, ChatMessageModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public boolean onLongClick(View view) {
            adapter.showMessageMenu(model);
            return true;
        }
    }
