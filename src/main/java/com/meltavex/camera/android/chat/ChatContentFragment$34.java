/*
 * Prepares a chat screen in two steps that share state through the fragment's fields. dbOperation
 * loads the room or contact for the session, the current user's contact, discussion-group members
 * and the last stored messages. It also saves a pending location-activity message.
 * onDbOperationFinishInUI reads those fields, so it depends on the database step having run. It
 * then shows an unread notice, requests group info, fetches newer messages when nothing is unread,
 * fills the list, reconnects pending video uploads, and carries out the fragment's chatAction.
 */
package com.meltavex.camera.android.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.TextSendImpl;
import com.meltavex.camera.android.chat.utils.VideoSendImpl;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;

import java.util.Iterator;
import java.util.Map;

/* INNER CLASS */
class ChatContentFragment$34 extends SampleDBUIRequest {
    /**
     * Fragment that both steps read from and write to.
     */
    final ChatContentFragment fragment;

    ChatContentFragment$34(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void dbOperation() {
        // Only GROUP and SINGLE sessions load a room or a contact; any other source leaves both
        // fields as they were.
        if (fragment.sessionSource == MessageSource.GROUP) {
            new StringBuilder("userid ").append(fragment.sessionId).append("  user name").append(fragment.sessionName);
            fragment.room = Room.getRoom(String.valueOf(fragment.sessionId), fragment.sessionName);
        } else if (fragment.sessionSource == MessageSource.SINGLE) {
            fragment.contact = Contact.getContact(String.valueOf(fragment.sessionId), fragment.sessionName, "");
            // A contact whose stored name equals its id has no real name yet, so TalkManager is
            // asked to fetch its details.
            if (fragment.contact.userId.equals(fragment.contact.userName)) {
                TalkManager.fetchContactInfo(fragment.contact.userId);
            }
        }
        fragment.speakerContact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        // The member list is cleared before it is refilled, so running the step again does not
        // duplicate contacts.
        if (fragment.room != null && fragment.room.roomType == RoomType.DISCUESSION_GROUP) {
            fragment.contacts.clear();
            fragment.contacts.addAll(GroupDao.getContactFromRoom(fragment.room));
        }
        // These messages are put into the chat adapter in the UI step.
        fragment.pendingMessages = fragment.loadLastMessages();
        new StringBuilder("lastMessages size ").append(fragment.pendingMessages.size());
        // The location-activity message is saved here, and the UI step later wraps and sends it.
        if (fragment.chatAction == ChatAction.LBS_ACTIVITY_MESSAGE && fragment.toSendMessage != null) {
            fragment.toSendMessage.save();
        }
    }

    @Override
    public final void onDbOperationFinishInUI() {
        long l;
        boolean hasUnread;
        if (fragment.sessionSource == MessageSource.GROUP && fragment.room.isTooManyUnreadcount()
                && fragment.room.isSendNotification) {
            // The notice is shown only when the room has too many unread messages and
            // notifications are on.
            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(fragment.rootLayout).formatText(
                    2131427850, new Object[0]);
            View.OnClickListener clickListener = fragment.defaultClickListener;
            AudioChatChangeByPadLayout layout = fragment.rootLayout;
            ChatContentFragment$NoticeLayoutMode.reset();
        }
        // Group info is requested only for fresh-man-group rooms with a non-empty group id;
        // Long.valueOf throws NumberFormatException if the id is not numeric.
        if (fragment.room != null && fragment.room.roomType == RoomType.FRESH_MAN_GROUP
                && !TextUtils.isEmpty(fragment.room.groupId)) {
            SharedPreferences preferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", 0);
            INetRequest[] reqs = new INetRequest[1];

            reqs[0] = ServiceProvider.getWithDefaultType(
                    new ChatContentFragment$34$1(this, preferences), Long.valueOf(fragment.room.groupId), 0L, 0L, true);
            ServiceProvider.runBatch(reqs);

        }
        // Picks an unread flag and a last message id for each source: a group with no room gives
        // false and 0, and sources other than GROUP or SINGLE also give false and 0.
        if (fragment.sessionSource == MessageSource.GROUP) {
            if (fragment.room != null && fragment.room.unreadCount.intValue() != 0) {
                hasUnread = true;
            } else {
                hasUnread = false;
            }
            if (fragment.room == null) {
                l = 0;
            } else {
                l = fragment.room.maxMsgId;
            }
        } else if (fragment.sessionSource == MessageSource.SINGLE) {
            boolean contactHasUnread;
            if (fragment.contact.unreadCount.intValue() != 0) {
                contactHasUnread = true;
            } else {
                contactHasUnread = false;
            }
            hasUnread = contactHasUnread;
            l = fragment.contact.maxMsgId;
        } else {
            l = 0L;
            hasUnread = false;
        }
        /* no unread messages: request messages after the last known id from the server */
        if (!hasUnread) {
            // l is the last known id; for example, a room with maxMsgId 120 builds the request
            // from 120, and a missing room uses 0.
            Iq iq = ObtainMessage.buildRequest(fragment.sessionSource, fragment.sessionId, l);
            ChatContentFragment$34$2 handler = new ChatContentFragment$34$2(this, fragment.sessionId, fragment.sessionSource, false);
            new ChatContentFragment$34$3(this, iq, handler).send();
        }
        // This thread starts whether or not there are unread messages and receives the hasUnread
        // flag.
        new ChatContentFragment$HandleRRThread(fragment, hasUnread, false).start();
        fragment.updateRightIcon();
        
        // The adapter's list is replaced only when stored messages exist; an empty result keeps
        // what the adapter already holds. The list then scrolls to its last item.
        if (fragment.pendingMessages != null && !fragment.pendingMessages.isEmpty()) {
            fragment.chatAdapter.messageList.clear();
            fragment.chatAdapter.appendMessages(fragment.pendingMessages);
            fragment.chatListView.setSelection(fragment.chatListView.getCount() - 1);
        }
        // Cached video uploads are matched to the newly built models by localId. Each match gets a
        // new VideoSendImpl, and the cache entry is pointed at it, so later upload callbacks
        // update the message that is on screen.
        Iterator<Map.Entry<String, VideoUploadResponse>> iter = ChatContentFragment.videoResponseCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, VideoUploadResponse> entry = iter.next();
            Iterator<ChatMessageModel> iter2 = fragment.chatAdapter.messageList.iterator();
            while (iter2.hasNext()) {
                ChatMessageModel model = iter2.next();
                if (model.getMessageHistory().localId.equals(entry.getValue().chatMessage.getMessageHistory().localId)) {
                    VideoSendImpl sendImpl = new VideoSendImpl(model, fragment.chatAdapter);
                    model.setMessagSendCallBack(sendImpl);
                    entry.getValue().sendCallBack = sendImpl;
                    entry.getValue().chatMessage = model;
                }
            }
        }
        // Each chatAction check is independent, but only one can match the single chatAction
        // value.
        if (fragment.chatAction == ChatAction.FORWARD_MESSAGE) {
            fragment.forwardMessage(fragment.toSendMessage);
        }
        if (fragment.chatAction == ChatAction.WHISPER_TO_TALK) {
            ChatContentFragment.access$6800(fragment, fragment.sessionId, fragment.toSendMessage, fragment.extraComment);
        }
        // LBS Activity
        if (fragment.chatAction == ChatAction.LBS_ACTIVITY_MESSAGE && fragment.toSendMessage != null) {
            // The message saved in dbOperation gets a TextSendImpl callback, is sent, and is added
            // to the list, which then scrolls to the end.
            MessageHistory messageHistory = fragment.toSendMessage;
            ChatMessageModel textMessageModel = new ChatMessageModel(messageHistory);
            ChatListAdapter adapter = fragment.chatAdapter;
            TextSendImpl sendImpl = new TextSendImpl(textMessageModel);
            textMessageModel.setMessagSendCallBack(sendImpl);
            textMessageModel.sendNodeMessage();
            fragment.chatAdapter.addMessageToListView(textMessageModel, true);
            fragment.chatListView.setSelection(fragment.chatListView.getCount() - 1);
        }
    }
}
