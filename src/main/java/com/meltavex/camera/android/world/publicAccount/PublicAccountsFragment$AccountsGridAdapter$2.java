/*
 * Click listener for account cells on the first tab. It opens a public-account chat with the
 * account's id and name, using the single-source message type and the normal-message action.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

class PublicAccountsFragment$AccountsGridAdapter$2 implements View.OnClickListener {

    private PublicAccount account = null;
    private PublicAccountsFragment$AccountsGridAdapter adapter = null;

    PublicAccountsFragment$AccountsGridAdapter$2(PublicAccountsFragment$AccountsGridAdapter adapter, PublicAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // Long.valueOf throws NumberFormatException if accountId is not a numeric string.
        PublicAccountChatFragment.startChat(adapter.fragment.getHostActivity(), Long.valueOf(account.accountId).longValue(), account.accountName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }

}
