/*
 * Stores an XMPPNode as one string that names its concrete class and holds its XML, so deserialize
 * can rebuild the same node type by reflection.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class XMPPNodeSerializer extends TypeSerializer<String, XMPPNode> {
    public Class<XMPPNode> getDeserializedType() {
        return XMPPNode.class;
    }

    public Class<String> getSerializedType() {
        return String.class;
    }

    // stored form is "<node class name>|<node XML>"
    public XMPPNode deserialize(String str) {
        XMPPNode node;
        try {
            // Splits at the first '|', so "a.B|<x a='1|2'/>" gives class a.B and XML <x a='1|2'/>.
            // A string without '|', or one naming an unknown class, ends in the catch and yields
            // null.
            node = Utils.buildNode(Utils.parseXml(str.substring(str.indexOf("|") + 1)), Class.forName(str.substring(0, str.indexOf("|"))));
        } catch (Exception e) {
            e.printStackTrace();
            node = null;
        }
        return node;
    }

    public String serialize(XMPPNode xMPPNode) {
        // finishSetValues is called before toXMLString, so whatever it sets on the node is part of
        // the stored XML.
        xMPPNode.finishSetValues();
        return xMPPNode.getClass().getName() + "|" + xMPPNode.toXMLString();
    }
}
