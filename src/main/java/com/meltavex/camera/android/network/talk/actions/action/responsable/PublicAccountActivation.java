/*
 * Builds the "set" request that activates a public account for the current user. The request goes
 * from the user's address to the account's address in the public command namespace. It carries an
 * item whose action is "activation" and whose content element is empty; replies reach
 * dispatchNode, which does nothing.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public class PublicAccountActivation extends BaseIqResponseActionHandler
{
    private static void handleActivation() {
    }

    public static Iq buildActivationRequest(final PublicAccount publicAccount) {
        final Iq iq = new Iq();
        iq.type = "set";
        // Both addresses are built from ids with the same fixed domain, and the user id comes from
        // the shared TalkManager instance.
        iq.from = TalkManager.INSTANCE.getUserId() + "@talk.m.messenger.example";
        iq.to = publicAccount.accountId + "@talk.m.messenger.example";
        iq.query = new Query();
        iq.query.xmlns = "http://talk.m.messenger.example/public/command";
        final Item item = new Item();
        (item.action = new XMPPNode("action")).setValue("activation");
        item.content = new XMPPNode("content");
        iq.query.items.add(item);
        return iq;
    }

    @Override
    public final void dispatchNode(final XMPPNode xmppNode) {
    }
}
