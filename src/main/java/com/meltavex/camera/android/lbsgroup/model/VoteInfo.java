/*
 * Holds one group vote and its options, filled from a JSON object by fromJson. That method builds
 * a VoteItemInfo for each entry of vote_item_list, with the item's own voter names. It also
 * collects vote-wide voter names from user_list. toGroupVote copies summary fields into a
 * GroupVote, turning ids and counts into decimal strings and keeping only the first two option
 * texts. fromJson appends to the lists without clearing them, so it is to be called once per
 * instance.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteInfo implements Serializable {
	
	private long voteId; //投票ID
	
	public String title; //标题
	
	private String content; //投票内容
	
	public long creatorId; //创建人ID
	
	public String creatorName; //创建人名称
	
	public String headUrl; //图像url
	
	private long groupId; //群ID
	
	public String createTime; //创建时间
	
	public String endTime; //截止时间
	
	public int userCount; //投票人数
	
	public boolean isAllowAddItem; //是否允许用户添加选项
	
	public List<VoteItemInfo> voteItems = new ArrayList<VoteItemInfo>(); //投票项列表
	
	private List<String> voterNames = new ArrayList<String>(); //投票用户名列表
	
	public boolean isOver; //投票是否已结束
	
	public boolean isVote; //是否已投票
	
	private int voteType;
	
	/**
	 * Stays 1 until fromJson overwrites it from max_vote_count.
	 */
	public int maxVoteCount = 1; //最大投票数
	
	public long expiredTime;

	/**
	 * Each element becomes a VoteItemInfo with its id, vote id, text, count and voter names,
	 * appended to voteItems in array order. The array must be non-null, since its size is read
	 * first.
	 */
	private void parseVoteItems(JsonArray voteItemArray) {
		JsonObject joVoteItems[] = new JsonObject[voteItemArray.size()];
		voteItemArray.copyInto(joVoteItems);
		for (JsonObject joVoteItem : joVoteItems) {
			VoteItemInfo vii = new VoteItemInfo();
			vii.itemId = joVoteItem.getNum("item_id");
			vii.voteId = joVoteItem.getNum("item_vote_id");
			vii.content = joVoteItem.getString("text");
			vii.votingCount = (int)joVoteItem.getNum("voting_count");
			joVoteItem.getNumDouble("per_Voting");
			joVoteItem.getNum("index");
			joVoteItem.getNum("creat_id");
			joVoteItem.getString("item_creator_name");
			joVoteItem.getString("item_creatre_time");
			joVoteItem.getString("link");
			joVoteItem.getString("pic_url");
			joVoteItem.getString("attach");
			JsonArray voterListArray = joVoteItem.getJsonArray("voter_list");
			// A null or empty voter_list skips the copy and leaves the item's name list empty.
			if (voterListArray != null && voterListArray.size() > 0) {
				JsonObject joVoters[] = new JsonObject[voterListArray.size()];
				voterListArray.copyInto(joVoters);
				for (JsonObject user : joVoters) {
					vii.voterNames.add(user.getString("user_name"));
				}
			}
			voteItems.add(vii);
		}
	}

	/**
	 * Appends each entry's user_name to voterNames in array order without clearing. The array must
	 * be non-null.
	 */
	private void parseVoterNames(JsonArray voterNameArray) {
		JsonObject voterNameObjects[] = new JsonObject[voterNameArray.size()];
		voterNameArray.copyInto(voterNameObjects);
		for (JsonObject nameObject : voterNameObjects) {
			String userName = nameObject.getString("user_name");
			voterNames.add(userName);
		}
	}

	/**
	 * Scalars are assigned directly. A null vote_item_list or user_list leaves the matching list
	 * unchanged, so the instance ends up with no items or no names.
	 */
	public final void fromJson(JsonObject jo) {
		voteId = jo.getNum("vote_id");
		groupId = jo.getNum("group_id");
		creatorId = jo.getNum("creator_id");
		creatorName = jo.getString("creator_name");
		title = jo.getString("title");
		jo.getString("content");
		createTime = jo.getString("creat_time");
		endTime = jo.getString("end_time");
		userCount = (int)jo.getNum("user_count");
		isAllowAddItem = jo.getBool("is_allow_additem");
		JsonArray voteItemArray = jo.getJsonArray("vote_item_list");
		// Each item is built inline with the same key mapping that VoteItemInfo.fromJson applies,
		// and appended in array order.
		if (voteItemArray != null) {
			JsonObject joVoteItems[] = new JsonObject[voteItemArray.size()];
			voteItemArray.copyInto(joVoteItems);
			for (JsonObject joVoteItem : joVoteItems) {
				VoteItemInfo vii = new VoteItemInfo();
				vii.itemId = joVoteItem.getNum("item_id");
				vii.voteId = joVoteItem.getNum("item_vote_id");
				vii.content = joVoteItem.getString("text");
				// The cast narrows the count to int, so a value beyond the int range wraps.
				vii.votingCount = (int)joVoteItem.getNum("voting_count");
				joVoteItem.getNumDouble("per_Voting");
				joVoteItem.getNum("index");
				joVoteItem.getNum("creat_id");
				joVoteItem.getString("item_creator_name");
				joVoteItem.getString("item_creatre_time");
				joVoteItem.getString("link");
				joVoteItem.getString("pic_url");
				joVoteItem.getString("attach");
				JsonArray voterListArray = joVoteItem.getJsonArray("voter_list");
				if (voterListArray != null && voterListArray.size() > 0) {
					JsonObject joVoters[] = new JsonObject[voterListArray.size()];
					voterListArray.copyInto(joVoters);
					for (JsonObject user : joVoters) {
						String userName = user.getString("user_name");
						vii.voterNames.add(userName);
					}
				}
				voteItems.add(vii);
			}
		}
		isOver = jo.getBool("is_over");
		headUrl = jo.getString("head_url");
		jo.getNum("vote_type");
		isVote = jo.getBool("is_vote");
		
		// These names go to the vote-wide list, separate from the per-item voter names filled
		// above.
		JsonArray voterNameArray = jo.getJsonArray("user_list");
		if (voterNameArray != null) {
			JsonObject voterNameObjects[] = new JsonObject[voterNameArray.size()];
			voterNameArray.copyInto(voterNameObjects);
			for (JsonObject nameObject : voterNameObjects) {
				String userName = nameObject.getString("user_name");
				voterNames.add(userName);
			}
		}
		
		maxVoteCount = (int)jo.getNum("max_vote_count");
		expiredTime = jo.getNum("expired_time");
	}
	
	/**
	 * Needs at least two vote items, because get(0) and get(1) throw IndexOutOfBoundsException
	 * when fewer exist. For example, three items with userCount 12 give voteItemCount "3" and
	 * votedCount "12", and the third item's text is not carried over.
	 */
	public final GroupVote toGroupVote(){
		GroupVote groupVote = new GroupVote();
		// Ids become decimal strings; for example, voteId 105 becomes "105".
		groupVote.voteId = String.valueOf(voteId);
		groupVote.title = title;
		groupVote.creatorId = String.valueOf(creatorId);
		groupVote.creatorName = creatorName;
		groupVote.groupId = String.valueOf(groupId);
		groupVote.voteItem1 = voteItems.get(0).content;
		groupVote.voteItem2 = voteItems.get(1).content;
		groupVote.voteItemCount = String.valueOf(voteItems.size());
		groupVote.votedCount = String.valueOf(userCount);
		return groupVote;
	}
}
