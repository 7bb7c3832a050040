/*
 * Holds a gift element tagged "secret_gift", the same name RichBody gives its privategift field;
 * every value is kept as a raw string.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Privategift extends XMPPNode {
    @Xml("content")
    public String content;
    /**
     * Field names and tags differ here: giftUrlforIos takes actUrl, and the actUrl field takes
     * androidBoxActUrl.
     */
    @Xml("actUrl")
    public String giftUrlforIos;
    @Xml("androidBoxActUrl")
    public String actUrl;
    @Xml("giftName")
    public String giftName;
    @Xml("picUrl")
    public String picUrl;
    @Xml("level")
    public String level;
    @Xml("recordId")
    public String recordId;
    @Xml("status")
    public String status;
    @Xml("postscript")
    public String postscript;
    @Xml("record_fromId")
    public String recordFromId;
    @Xml("record_toId")
    public String recordToId;

    public Privategift() {
        super("secret_gift");
    }

}
