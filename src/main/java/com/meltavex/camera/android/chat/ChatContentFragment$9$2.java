/*
 * Positive-button handler of the group-card confirmation dialog. It sends chatFragment.groupInfo
 * to the target chosen by pendingSecretText, which the receiving broadcast stored before the
 * dialog appeared. Without a network connection it only shows the network-error toast.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatContentFragment$9$2 implements View.OnClickListener {
    private ChatContentFragment$9 receiver;

    ChatContentFragment$9$2(ChatContentFragment$9 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isNetworkConnected()) {
            // pendingSecretText must be non-null here. Its values are distinct, so at most one of
            // the following branches runs.
            if (this.receiver.chatFragment.pendingSecretText.equals("session")) {
                this.receiver.chatFragment.sendGroupCardToSession(this.receiver.chatFragment.groupInfo, this.receiver.chatFragment.session);
            }
            if (this.receiver.chatFragment.pendingSecretText.equals("lbsGroup") || this.receiver.chatFragment.pendingSecretText.equals("chatGroup")) {
                this.receiver.chatFragment.sendGroupCardToRoom(this.receiver.chatFragment.groupInfo, this.receiver.chatFragment.groupRoom);
            }
            // For friends, the list size decides the action: one contact gets a direct card
            // message, two or more lead to a new room, and an empty list sends nothing.
            if (this.receiver.chatFragment.pendingSecretText.equals("friends") && this.receiver.chatFragment.selectedContacts != null) {
                if (this.receiver.chatFragment.selectedContacts.size() == 1 && this.receiver.chatFragment.selectedContacts.get(0) != null) {
                    ChatContentFragment chatFragment = this.receiver.chatFragment;
                    GroupInfo groupInfo = this.receiver.chatFragment.groupInfo;
                    Contact contact = (Contact) this.receiver.chatFragment.selectedContacts.get(0);
                    if (contact != null) {
                        // Send the group as a business card to the single selected contact
                        MessageHistory m = new MessageHistory();
                        m.type = MessageType.BUSINESS_CARD;
                        m.businessCard = new BusinessCard();
                        m.businessCard.username = groupInfo.groupName;
                        m.businessCard.description = groupInfo.description;
                        // The card carries the group's id as its userid, and the group's name and
                        // head image stand in for the contact fields.
                        m.businessCard.userid = String.valueOf(groupInfo.groupId);
                        m.businessCard.headurl = groupInfo.groupHeadUrl;
                        m.businessCard.type = "100";
                        // The message starts in the sending state as a one-to-one message to
                        // contact.userId, with the current user built from Variables as the
                        // speaker.
                        m.status = MessageStatus.SEND_ING;
                        m.direction = MessageDirection.SEND_TO_SERVER;
                        m.sessionId = contact.userId;
                        m.fname = Variables.user_name;
                        m.source = MessageSource.SINGLE;
                        m.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
                        // The finished message is handed to DBEvent as a database request, wrapped
                        // in ChatContentFragment$57 together with the fragment.
                        DBEvent.sendDbRequest(new ChatContentFragment$57(chatFragment, null, m));
                    }
                }
                if (this.receiver.chatFragment.selectedContacts.size() > 1) {
                    this.receiver.chatFragment.createRoom();
                }
            }
            return;
        }
        // Reached only when the network check fails; no fragment state is changed.
        Methods.showToastByNetworkError();
    }
}
