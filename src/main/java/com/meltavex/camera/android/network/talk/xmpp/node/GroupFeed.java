/*
 * Node named "group_feed" that describes a group news-feed post: ids, author, title, description,
 * photo and like data as strings, plus an optional nested Album.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class GroupFeed extends XMPPNode {
	
	/**
	 * Every string field starts as the empty string; only album starts null.
	 */
	@Xml("news_feed_id")
	public String newsFeedId = "";
	@Xml("news_feed_type")
	public String newsFeedType = "";
	@Xml("news_feed_source_id")
	public String newsFeedSourceId = "";
	@Xml("news_feed_user_id")
	public String newsFeedUserId = "";
	@Xml("news_feed_user_name")
	public String newsFeedUserName = "";
	@Xml("group_id")
	public String groupId = "";
	@Xml("title")
	public String title = "";
	@Xml("description")
	public String description = "";
	@Xml("photo_url")
	public String photoUrl = "";
	@Xml("photo_id")
	public String photoId = "";
	@Xml("good_id")
	public String goodId = "";
	@Xml("like_count")
	public String likeCount = "";
	@Xml("is_like")
	public String isLike = "";
	@Xml("is_share")
	public String isShare = "";
	
	/**
	 * The Album carries its own id, title and Photos node.
	 */
	@Xml("album")
	public Album album;

	public GroupFeed() {
		super("group_feed");
	}
}
