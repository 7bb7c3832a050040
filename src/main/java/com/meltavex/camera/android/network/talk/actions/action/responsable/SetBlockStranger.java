/*
 * Sends the user's stranger-blocking setting to the server as a "set" request whose blockvalue
 * element holds the given number. Replies go to applyBlockValue, which does nothing here and can
 * be overridden.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public class SetBlockStranger extends BaseIqResponseActionHandler
{
    private static int blockDisabled = 0;
    private static int blockEnabled = 1;

    /**
     * n is written as a decimal string; the fields above name 0 as disabled and 1 as enabled.
     */
    public static Iq buildBlockRequest(final int n) {
        final Iq iq = new Iq();
        iq.type = "set";
        iq.query = new Query();
        iq.query.xmlns = "http://blockstranger.talk.messenger.example/blockstranger";
        (iq.query.blockValue = new XMPPNode("blockvalue")).setValue(String.valueOf(n));
        return iq;
    }

    @Override
    public void handleResponse(Iq iq) {
        applyBlockValue(iq);
    }

    public void applyBlockValue(final Iq iq) {
    }
}
