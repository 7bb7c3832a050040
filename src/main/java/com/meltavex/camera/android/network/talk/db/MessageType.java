package com.meltavex.camera.android.network.talk.db;

import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;

/**
 * Kind of a chat row, with the rich body type it is sent as and, for kinds kept as a whole node,
 * the node class stored in the row's xml column. Stored by name.
 */
public enum MessageType {
    TEXT("dialog"),
    AUDIO("dialog"),
    IMAGE("dialog"),
    SECRET_IMAGE("secret"),
    READ_SECRET("readsecret"),
    CAPTURE_SREEN_SECRET("capturesreensecret"),
    SECRET_GIFT("secret_gift"),
    OPEN_SECRET_GIFT("open_secret_gift"),
    SECRET_GIFT_RESET("secret_gift_reset"),
    BIG_EMJ("bigemj"),
    POI("location"),
    BUSINESS_CARD("icard", BusinessCard.class),
    LBS_GROUP_INVITE("invitetogroup"),
    LBS_GROUP_CREATE_ACTIVITY("createactivity"),
    LBS_GROUP_CANCEL_ACTIVITY("cancelactivity"),
    LBS_GROUP_UPLOAD_PHOTOS("uploadphotos"),
    FEED_TO_TALK("feed_to_talk", FeedTalk.class),
    APPMSG("appmsg", AppMsg.class),
    GROUP_FEED("group_feed", GroupFeed.class),
    GROUP_FEED_COMMENT("group_feed_comment", GroupFeedComment.class),
    VIDEO("video"),
    MUSIC_AUDIO("audio"),
    GROUP_VOTE("group_vote", GroupVote.class),
    GROUPSYSMSG("dialog"),
    INFO("dialog"),
    OTHER("dialog");

    private final String richbodyType;
    private final Class<?> nodeClass;

    MessageType(String richbodyType) {
        this(richbodyType, null);
    }

    MessageType(String richbodyType, Class<?> nodeClass) {
        this.richbodyType = richbodyType;
        this.nodeClass = nodeClass;
    }

    public String getRichbodyType() {
        return richbodyType;
    }

    public Class<?> getNodeClass() {
        return nodeClass;
    }
}
