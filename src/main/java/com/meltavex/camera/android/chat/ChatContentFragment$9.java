/*
 * Receives a request to share a group card. It stores the receiver type, the group and the target
 * that matches the type on the fragment, then asks the user to confirm in a dialog. The dialog's
 * positive button (ChatContentFragment$9$2) later reads these same fields.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

import java.util.ArrayList;

class ChatContentFragment$9 extends BroadcastReceiver {
    final ChatContentFragment chatFragment;

    ChatContentFragment$9(ChatContentFragment chatContentFragment) {
        this.chatFragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // "receiver_type" must be present, because equals is called on it next; its value selects
        // which extra is read below.
        this.chatFragment.pendingSecretText = data.getStringExtra("receiver_type");
        this.chatFragment.groupInfo = (GroupInfo) data.getSerializableExtra("group_info");
        if (this.chatFragment.pendingSecretText.equals("session")) {
            this.chatFragment.session = (Session) data.getSerializableExtra("session");
        }
        if (this.chatFragment.pendingSecretText.equals("friends")) {
            this.chatFragment.selectedContacts = (ArrayList) data.getSerializableExtra("contact");
        }
        if (this.chatFragment.pendingSecretText.equals("chatGroup") || this.chatFragment.pendingSecretText.equals("lbsGroup")) {
            this.chatFragment.groupRoom = (Room) data.getSerializableExtra("room");
        }
        // The dialog is shown last, so every field the positive button reads is already set before
        // it can be tapped.
        new RenrenConceptDialog.Builder(this.chatFragment.activity).setMessage(R.string.chat_group_tips_accept_to_send_to_friend).setPositiveButton(R.string.NewsfeedBaseFragment_6, new ChatContentFragment$9$2(this)).setNegativeButton(R.string.NewsfeedBaseFragment_7, new ChatContentFragment$9$1(this)).create().show();
    }
}
