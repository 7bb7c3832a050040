/*
 * Holds one "selected_item" element with a title; SelectedItems collects these under the same tag.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class SelectedItem extends XMPPNode {
    
    @Xml("title")
    public String title;
    
    public SelectedItem() {
        super("selected_item");
    }
}
