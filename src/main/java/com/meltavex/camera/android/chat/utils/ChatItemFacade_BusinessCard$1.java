/*
 * Tap handler for a business card bubble that routes by the card's type string. Types "0" and "10"
 * open a user profile from the card's userid, username and head URL. Type "100" opens the group
 * feed for that id with fromBusinessCard set. Type "1000" opens a public account and keeps the
 * card disabled until the progress callback in ChatItemFacade_BusinessCard$1$1 re-enables it. Any
 * other type does nothing. The adapter's activity is the context for every screen opened.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.profile.UserFragment2;

class ChatItemFacade_BusinessCard$1 implements View.OnClickListener {
        private ChatItemFacade_BusinessCard card;
        private String type = "";
        private MessageHistory history;
        /**
         * Package-visible and final because the nested progress callback re-enables this view
         * through it.
         */
        final View view;
        private ChatListAdapter adapter;

        ChatItemFacade_BusinessCard$1(ChatItemFacade_BusinessCard card, String type, MessageHistory history,
                ChatListAdapter adapter, View view) {
            this.type = type;
            this.history = history;
            this.adapter = adapter;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // The type strings are compared with "0".equals(...), so a null type matches no branch
            // and the tap does nothing.
            if ("0".equals(type) || "10".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", Long.parseLong(history.businessCard.userid));
                bundle.putString("name", history.businessCard.username);
                bundle.putString("head_url", history.businessCard.headurl);
                
                // userid must parse as a decimal long here and in the "100" branch; otherwise
                // parseLong throws NumberFormatException.
                UserFragment2.openProfileWithHead(this.adapter.activity, 
                        Long.parseLong(history.businessCard.userid),
                        history.businessCard.username, 
                        history.businessCard.headurl);
                
                
            } else if ("100".equals(type)) {
                LbsGroupFeedFragment.ParamsBuilder param = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(Long.parseLong(history.businessCard.userid)));
                // Flags the group feed as opened from a business card.
                param.fromBusinessCard = true;
                LbsGroupFeedFragment.show(this.adapter.activity, param);
            } else if ("1000".equals(type)) {// 公共主页
                // A disabled view gets no clicks, so repeated taps cannot open the account again
                // until onComplete runs.
                this.view.setEnabled(false);
                String id = history.businessCard.userid;
                ChatItemFacade_BusinessCard$1$1 callback = new ChatItemFacade_BusinessCard$1$1(this);
                PublicServiceSettingFragment.openAccount(id, this.adapter.activity, callback);
            }
        }
    }
