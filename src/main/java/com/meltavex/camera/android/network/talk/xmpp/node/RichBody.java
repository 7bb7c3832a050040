/*
 * Holds a "richbody" element, the structured content of a message. It has a type, at-mention data,
 * and optional children such as voice, image, video, emotion, group, activity, album, poi and
 * business card entries. Repeatable children go into lists that start empty. Single children such
 * as video, appMsg, groupFeed and privategift start null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class RichBody extends XMPPNode {
	@Xml("type")
	public String type;

	@Xml("at_type")
	public String atType;

	@Xml("at_ids")
	public String atIds;

	@Xml("group_vote")
	public GroupVote groupVote;

	@Xml("font")
	public ArrayList<XMPPNode> fonts = new ArrayList<XMPPNode>();

	@Xml("voice")
	public ArrayList<Voice> voices = new ArrayList<Voice>();

	@Xml("img")
	public ArrayList<Img> imgs = new ArrayList<Img>();

    @Xml("video")
    public Video video;

	@Xml("emotion")
	public ArrayList<XMPPNode> emotions = new ArrayList<XMPPNode>();

	@Xml("groupinfo")
	public ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();

	@Xml("activity")
    public ArrayList<LbsActivity> activities = new ArrayList<LbsActivity>();

	@Xml("album")
    public ArrayList<Album> albums = new ArrayList<Album>();
	
	@Xml("poi")
    public ArrayList<Poi> pois = new ArrayList<Poi>();

	@Xml("appMsg")
	public AppMsg appMsg;

	@Xml("group_feed")
	public GroupFeed groupFeed;

	@Xml("group_feed_comment")
	public GroupFeedComment groupFeedComment;

	/**
	 * The feed field is bound to the feed_to_talk tag.
	 */
	@Xml("feed_to_talk")
	public FeedTalk feed;

	@Xml("businesscard")
    public ArrayList<BusinessCard> businessCards = new ArrayList<BusinessCard>();

	@Xml("localid")
	public String localId;

	public String getLocalId() {
		return localId;
	}

	/**
	 * Bound to the same "secret_gift" tag that Privategift passes to its constructor.
	 */
	@Xml("secret_gift")
	public Privategift privategift;

	public RichBody() {
		super("richbody");
	}
}
