/*
 * Node named "group_vote" with a vote's group and vote ids, end time, count, state, creator, title
 * and icon, all as raw strings, plus a nested SelectedItems node.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class GroupVote extends XMPPNode {
	@Xml("group_id")
	public String groupId;
	@Xml("vote_id")
	public String voteId;
	@Xml("expected_end_time")
	public String expectedEndTime;
	/**
	 * The key num_of_people_voted fills votedCount; like the other counts it stays text and is not
	 * parsed here.
	 */
	@Xml("num_of_people_voted")
	public String votedCount;
	@Xml("vote_state")
	public String voteState;
	@Xml("user_message")
	public String userMessage;
	@Xml("creator_id")
	public String creatorId;
	@Xml("creator_name")
	public String creatorName;
	@Xml("title")
	public String title;
	@Xml("vote_item_count")
	public String voteItemCount;
	@Xml("vote_item1")
	public String voteItem1;
	@Xml("vote_item2")
	public String voteItem2;
	@Xml("vote_icon_url")
	public String voteIconUrl;
	@Xml("selected_items")
	public SelectedItems selectedItems;

	public GroupVote() {
		super("group_vote");
	}
}
