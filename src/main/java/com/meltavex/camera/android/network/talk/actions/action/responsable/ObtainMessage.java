/*
 * Requests the latest messages of a chat or group conversation and hands the returned messages,
 * minus voice-call entries, to a subclass. buildRequest picks the group or one-to-one namespace
 * and sends the conversation id along with the highest message id known locally. dispatchNode
 * filters the reply and calls onMessagesReceived once per reply.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;
import java.util.List;

public abstract class ObtainMessage extends BaseIqResponseActionHandler
{
    private static int pageCount;

    static {
        ObtainMessage.pageCount = 15;
    }

    /**
     * n is the conversation id and n2 is the highest message id already stored locally; both are
     * sent as decimal strings. The page size is fixed at 15.
     */
    public static Iq buildRequest(final MessageSource messageSource, final long n, final long n2) {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        switch (messageSource) {
            case GROUP: {
                iq.query.xmlns = "http://muc.talk.messenger.example/latestmsgs";
                break;
            }
            default: {
                iq.query.xmlns = "http://chat.talk.messenger.example/latestmsgs";
                break;
            }
        }
        final Item item = new Item();
        item.id = String.valueOf(n);
        item.localMaxMsgId = String.valueOf(n2);
        item.count = String.valueOf(15);
        iq.query.items.add(item);
        return iq;
    }

    /**
     * Applies the same filtering as dispatchNode, for subclasses that receive the Iq by another
     * route.
     */
    protected void handleObtainIq(final Iq iq) {
        final ArrayList<Message> list = new ArrayList<Message>();
        for (final Item item : iq.query.items) {
            if (item.message == null || item.message.richBody == null || !"voip".equals(item.message.richBody.type)) {
                list.add(item.message);
            }
        }
        this.onMessagesReceived(list);
    }

    /**
     * Drops only items whose rich body type is "voip". Items with no message or no rich body are
     * kept, so the list can hold null entries.
     */
    @Override
    public final void dispatchNode(final XMPPNode xmppNode) {
        final Iq iq = (Iq)xmppNode;
        final ArrayList<Message> list = new ArrayList<Message>();
        for (final Item item : iq.query.items) {
            if (item.message == null || item.message.richBody == null || !"voip".equals(item.message.richBody.type)) {
                list.add(item.message);
            }
        }
        this.onMessagesReceived(list);
    }

    /**
     * Receives the filtered messages in reply order; the list may be empty or contain nulls.
     */
    public abstract void onMessagesReceived(final List<Message> p0);
}
