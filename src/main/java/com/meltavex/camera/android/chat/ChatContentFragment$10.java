/*
 * Receives a card-sharing broadcast, reads the card's uid, name, head URL, description, type and
 * subtype from its extras, and asks the user in a dialog whether to send it; the send button's
 * listener carries those values on to the fragment, while cancel only closes the dialog.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class ChatContentFragment$10 extends BroadcastReceiver {
    final ChatContentFragment fragment;

    ChatContentFragment$10(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long cardUid = intent.getLongExtra("card_uid", 0);
        String cardName = intent.getStringExtra("card_name");
        String cardHeadUrl = intent.getStringExtra("card_headurl");
        String cardDesc = intent.getStringExtra("card_desc");
        // Type and subtype arrive as ints and are turned into strings, so a missing extra becomes
        // "0", just as a missing card_uid becomes 0.
        String cardType = String.valueOf(intent.getIntExtra("card_type", 0));
        String cardSubtype = String.valueOf(intent.getIntExtra("card_subtype", 0));
        String message = RenrenApplication.getContext().getString(2131427866, new Object[]{cardName});
        new RenrenConceptDialog.Builder(this.fragment.activity)
                .setMessage(message)
                .setPositiveButton(R.string.str_send,
                        new ChatContentFragment$10$1(this, cardUid, cardName, cardHeadUrl, cardDesc, cardType, cardSubtype))
                .setNegativeButton(R.string.cancel, null).create().show();
    }
}
