/*
 * Builds history-page requests for one chat or group conversation and stores the server's reply as
 * local message history. buildRequest creates a "get" query and picks its namespace by whether the
 * conversation is a group, pointing it at a message key to page from. dispatchNode turns each
 * usable returned message into MessageHistory rows and saves them in one batch. It then gives
 * locally failed sends the batch's highest key and raises the conversation's recorded highest
 * message id. Subclasses learn through onHistoryHandled that the reply is processed; dispatchNode
 * calls it on every reply, including an empty one.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.actions.IObtainHistory;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public abstract class ObtainHistory extends BaseIqResponseActionHandler
{
    private static ArrayList<MessageHistory> historyBuffer;
    private static String maxMsgKey;

    static {
        ObtainHistory.historyBuffer = new ArrayList<>();
        // Long.MAX_VALUE, requested when no message key is known yet
        ObtainHistory.maxMsgKey = "9223372036854775807";
    }

    /**
     * Group sources use the multi-user namespace and every other source uses the one-to-one
     * namespace. The single item carries the session id, the key to page from and a fixed page
     * size of 15.
     */
    public static Iq buildRequest(final IObtainHistory obtainHistory, final int n) {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        switch (obtainHistory.getSource()) {
            case GROUP: {
                iq.query.xmlns = "http://muc.talk.messenger.example/msgs";
                break;
            }
            default: {
                iq.query.xmlns = "http://chat.talk.messenger.example/msgs";
                break;
            }
        }
        final Item item = new Item();
        item.id = obtainHistory.getSessionId();
        // A key of "0" means the caller holds no message yet, so the request starts from the
        // largest possible key instead.
        item.msgId = (obtainHistory.getMsgkey().equals("0") ? ObtainHistory.maxMsgKey : obtainHistory.getMsgkey());
        item.count = String.valueOf(15);
        iq.query.items.add(item);
        return iq;
    }

    private void saveHistory(final Iq iq) {
        if (iq.query.items.isEmpty()) {
            onHistoryHandled();
        } else {
            final ArrayList<MessageHistory> list = new ArrayList<>(iq.query.items.size());
            for (final Item item : iq.query.items) {
                if (item.message != null && item.message.richBody != null && !item.message.richBody.mChilds.isEmpty() && !"voip".equals(item.message.richBody.type)) {
                    list.addAll(MessageHistory.getModulesFromNode(item.message));
                }
            }
            MessageHistory.setAudioPlayed(list, true);
            if (!list.isEmpty()) {
                final MessageSource msg_source = list.get(0).source;
                final String to_id = list.get(0).sessionId;
                long msg_key = list.get(0).msgKey;
                for (final MessageHistory messageHistory : list) {
                    msg_key = ((messageHistory.msgKey > msg_key) ? messageHistory.msgKey : msg_key);
                }
                Model.transactionSave(list);
                new Update(MessageHistory.class).set("msg_key = ?", msg_key).where("to_id = ? and msg_source = ? and msg_key = ? and status = ?", to_id, msg_source, 0, MessageStatus.SEND_FAILED).execute();
                if (msg_source == MessageSource.GROUP) {
                    final Room room = Model.load(Room.class, "room_id = ?", to_id);
                    if (room != null && (room.maxMsgId == null || room.maxMsgId < msg_key)) {
                        room.maxMsgId = msg_key;
                        room.save();
                    }
                } else {
                    final Contact contact = Model.load(Contact.class, "userid = ?", to_id);
                    if (contact != null && (contact.maxMsgId == null || contact.maxMsgId < msg_key)) {
                        contact.maxMsgId = msg_key;
                        contact.save();
                    }
                }
            }
            onHistoryHandled();
        }
    }

    /**
     * Expects the node to be an Iq with a query. It takes the source and session for the whole
     * batch from the first stored row, so every returned item must belong to the conversation
     * named in the request.
     */
    @Override
    public final void dispatchNode(final XMPPNode xmppNode) {
        final Iq iq = (Iq)xmppNode;
        if (!iq.query.items.isEmpty()) {
            final ArrayList<MessageHistory> list = new ArrayList<>(iq.query.items.size());
            for (final Item item : iq.query.items) {
                // Skips an item if it has no message, no rich body, a rich body with no children,
                // or a body type of "voip". One message may expand into several MessageHistory
                // rows.
                if (item.message != null && item.message.richBody != null && !item.message.richBody.mChilds.isEmpty() && !"voip".equals(item.message.richBody.type)) {
                    list.addAll(MessageHistory.getModulesFromNode(item.message));
                }
            }
            // Every fetched row has its audio marked as played before it is saved.
            MessageHistory.setAudioPlayed(list, true);
            if (!list.isEmpty()) {
                final MessageSource msg_source = list.get(0).source;
                final String to_id = list.get(0).sessionId;
                // Finds the largest key in the batch; for keys 105, 112 and 108 the result is 112.
                long msg_key = list.get(0).msgKey;
                for (final MessageHistory messageHistory : list) {
                    msg_key = ((messageHistory.msgKey > msg_key) ? messageHistory.msgKey : msg_key);
                }
                // Saves the whole batch together before the follow-up update and lookups run.
                Model.transactionSave(list);
                // Rows of this conversation that still have key 0 and status SEND_FAILED get the
                // batch's largest key, for example 112, which places them level with the newest
                // fetched message.
                new Update(MessageHistory.class).set("msg_key = ?", msg_key).where("to_id = ? and msg_source = ? and msg_key = ? and status = ?", to_id, msg_source, 0, MessageStatus.SEND_FAILED).execute();
                // Group batches update the Room row found by room id, and all others update the
                // Contact row found by user id. If that row is missing, the step is skipped.
                if (msg_source == MessageSource.GROUP) {
                    final Room room = Model.load(Room.class, "room_id = ?", to_id);
                    // The stored maximum only grows: it is set when absent or smaller. An older
                    // page, such as 90 against a stored 112, leaves it unchanged.
                    if (room != null && (room.maxMsgId == null || room.maxMsgId < msg_key)) {
                        room.maxMsgId = msg_key;
                        room.save();
                    }
                } else {
                    final Contact contact = Model.load(Contact.class, "userid = ?", to_id);
                    if (contact != null && (contact.maxMsgId == null || contact.maxMsgId < msg_key)) {
                        contact.maxMsgId = msg_key;
                        contact.save();
                    }
                }
            }
        }
        // Called after the database work, and also when the reply held no items or no usable
        // messages.
        onHistoryHandled();
    }

    /**
     * Subclass hook. By the time it runs, the fetched rows and the highest message id are already
     * saved.
     */
    public abstract void onHistoryHandled();
}
