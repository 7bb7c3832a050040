/*
 * Handles the confirm button of the contact picker by branching on the fragment's actionType. It
 * reads and changes the fragment's shared selection state: selectedContacts, idList,
 * messageHistory and the feed, group or account fields. Depending on the case, it opens a chat,
 * creates a room, or broadcasts the selection to another screen. Every case except 8 either
 * returns with nothing to do or ends by finishing the host activity, and case 8 shows a share
 * dialog instead.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;

class ChatContactContentFragment$8 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$8(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Contact contact;
        // Clickability is switched off before the switch, so a second tap cannot run the same
        // action twice; only case 8 turns it back on, because that case keeps the screen open.
        this.fragment.confirmButton.setClickable(false);
        // Values 1 to 8 each pick a meaning for confirm; any other value falls to default and does
        // nothing.
        switch (this.fragment.actionType) {
            case 1:
                // One selected contact opens a one-to-one chat and closes the picker; two or more
                // go to createRoom; an empty selection returns with no action. userId is a String,
                // so Long.parseLong throws NumberFormatException if it is not numeric.
                if (this.fragment.selectedContacts.size() == 1) {
                    contact = (Contact) this.fragment.selectedContacts.get(0);
                    ChatContentFragment.startChat(this.fragment.hostActivity, Long.parseLong(contact.userId), contact.userName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                    this.fragment.hostActivity.finish();
                    return;
                } else if (this.fragment.selectedContacts.size() > 1) {
                    this.fragment.createRoom();
                    return;
                } else {
                    return;
                }
            case 2:
                ChatContactContentFragment.confirmSelection(this.fragment);
                return;
            case 3:
                // The fragment's own contact is added to both idList and selectedContacts before
                // createRoom, keeping the two collections in step. The room then holds that
                // contact plus everyone already chosen.
                this.fragment.idList.add(Long.valueOf(Long.parseLong(this.fragment.contact.userId)));
                this.fragment.selectedContacts.add(this.fragment.contact);
                this.fragment.createRoom();
                return;
            case 4:
                // The split is the same as in case 1, but the single-contact chat opens with
                // FORWARD_MESSAGE and carries messageHistory as the message to forward.
                if (this.fragment.selectedContacts.size() == 1) {
                    contact = (Contact) this.fragment.selectedContacts.get(0);
                    ChatContentFragment.startChatWithHistory(this.fragment.hostActivity, Long.parseLong(contact.userId), contact.userName, MessageSource.SINGLE, ChatAction.FORWARD_MESSAGE, this.fragment.messageHistory);
                    this.fragment.hostActivity.finish();
                    return;
                } else if (this.fragment.selectedContacts.size() > 1) {
                    this.fragment.createRoom();
                    return;
                } else {
                    return;
                }
            case 5:
                // sourceFilter is used as the broadcast action, so only receivers registered for
                // that exact action get the feed id, the contacts and the message.
                Intent intent = new Intent(this.fragment.sourceFilter);
                intent.putExtra("feed_id", this.fragment.feedId);
                intent.putExtra("target_type", "contacts");
                intent.putExtra("contact", this.fragment.selectedContacts);
                intent.putExtra("feed_message", this.fragment.messageHistory);
                intent.putExtra("model", this.fragment.model);
                intent.putExtra("hash_code", this.fragment.hashCode);
                this.fragment.hostActivity.sendBroadcast(intent);
                // The fixed finish broadcast goes out after the result broadcast and before
                // finish(), so the result is already sent when the picker closes.
                this.fragment.hostActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                this.fragment.hostActivity.finish();
                return;
            case 6:
                // The source filter travels here as an extra, not as the action, and receiver_type
                // is "friends".
                Intent intent2 = new Intent("com.meltavex.camera.android.chat.ChatContentFragment.group.card.dialog.action");
                intent2.putExtra("group_info", this.fragment.groupInfo);
                intent2.putExtra("contact", this.fragment.selectedContacts);
                intent2.putExtra("source_filter", this.fragment.sourceFilter);
                intent2.putExtra("receiver_type", "friends");
                this.fragment.hostActivity.sendBroadcast(intent2);
                this.fragment.hostActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                if (this.fragment.hostActivity != null) {
                    this.fragment.hostActivity.finish();
                    return;
                }
                return;
            case 7:
                // receiver_type here is "friend" (singular), unlike the "friends" used in case 6,
                // so a receiver that compares these strings must match each one.
                Intent intent3 = new Intent("com.meltavex.camera.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
                intent3.putExtra("account_name", this.fragment.accountName);
                intent3.putExtra("account_head_url", this.fragment.accountHeadUrl);
                intent3.putExtra("account_uid", this.fragment.accountUid);
                intent3.putExtra("account_intro", this.fragment.accountIntro);
                intent3.putExtra("receiver_type", "friend");
                intent3.putExtra("contact", this.fragment.selectedContacts);
                this.fragment.hostActivity.sendBroadcast(intent3);
                this.fragment.hostActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                if (this.fragment.hostActivity != null) {
                    this.fragment.hostActivity.finish();
                    return;
                }
                return;
            case 8:
                // This is re-enabled first because the case never finishes the activity. If
                // arguments2 is null, or no MessageHistory can be read from its share bundle, no
                // dialog appears and the button still works.
                this.fragment.confirmButton.setClickable(true);
                if (this.fragment.arguments2 != null) {
                    // The share bundle is built from arguments2 and a MessageHistory is read from
                    // it. The dialog then receives the raw arguments, that history and the current
                    // selection.
                    MessageHistory messageHistoryFromBundle = CommonShareDialogDataModel.getMessageHistoryFromBundle(ThirdAppShare.buildShareBundle(this.fragment.arguments2));
                    if (messageHistoryFromBundle != null) {
                        CommonShareDialog commonShareDialog = new CommonShareDialog(this.fragment.hostActivity, this.fragment.arguments2);
                        commonShareDialog.setDataFromContacts(messageHistoryFromBundle, this.fragment.selectedContacts);
                        commonShareDialog.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
