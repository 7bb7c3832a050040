/*
 * Node named "group_feed_comment" with eight string fields, all defaulting to the empty string,
 * that give a group id, feed type and source, author, description, photo URL and album id.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class GroupFeedComment extends XMPPNode {
	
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
	@Xml("description")
	public String description = "";
	@Xml("photo_url")
	public String photoUrl = "";
	@Xml("album_id")
	public String albumId = "";

	public GroupFeedComment() {
		super("group_feed_comment");
	}
}
