/*
 * Declares an XMPP node whose constructor passes the name "liveroom" to XMPPNode, plus public
 * XMPPNode fields, each tagged with an @Xml string. The tag text lives in those annotation
 * strings, not in the Java field names. Renaming a field leaves its tag unchanged, while editing
 * an annotation string changes it.
 */
package com.meltavex.camera.android.network.talk.xmpp.node.live;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class LiveRoom extends XMPPNode {

    @Xml("gift_v")
    public XMPPNode giftVersion;

    @Xml("com_v")
    public XMPPNode commentVersion;

    @Xml("follow_v")
    public XMPPNode followVersion;

    @Xml("activity")
    public XMPPNode activityMessage;

    @Xml("common")
    public XMPPNode common;

    @Xml("notice")
    public XMPPNode notice;

    @Xml("red_packet")
    public XMPPNode redEnvelope;

    @Xml("chest_reward")
    public XMPPNode treasureBox;

    @Xml("player_helper")
    public XMPPNode playerHelper;

    @Xml("guard")
    public XMPPNode guardInfo;

    @Xml("gag_stat")
    public XMPPNode gagState;

    @Xml("gag_duration")
    public XMPPNode gagDuration;

    @Xml("helper_gag")
    public XMPPNode gagStatByManager;

    @Xml("exp_gift")
    public XMPPNode expGift;

    @Xml("hige_level")
    public XMPPNode higeLevel;

    @Xml("game_v")
    public XMPPNode gameVersion;

    @Xml("game_stat")
    public XMPPNode gameState;

    @Xml("word_v")
    public XMPPNode gameWordVersion;

    @Xml("game_user_v")
    public XMPPNode gameUserVersion;

    @Xml("all_r")
    public XMPPNode gameRightRound;

    @Xml("room_stat")
    public XMPPNode roomState;

    @Xml("share_live")
    public XMPPNode shareLive;

    @Xml("common_level")
    public XMPPNode commonLevel;

    @Xml("single_user_level")
    public XMPPNode singleUserLevel;

    /**
     * Only the node name is fixed here. No child field is filled, so every field stays null until
     * something else assigns it.
     */
    public LiveRoom() {
        super("liveroom");
    }

}
