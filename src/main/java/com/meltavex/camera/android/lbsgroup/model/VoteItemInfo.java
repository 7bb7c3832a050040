/*
 * Holds one option of a vote. fromJson fills in the option's id, the id of the vote it belongs to,
 * its text, its vote count, and the user names from its voter_list.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteItemInfo implements Serializable {
	
	public int type; //类型
	
	public long itemId; //投票项ID
	
	private long creatorId; //创建人ID
	
	private String creatorName; //创建人名称
	
	public String content = ""; //投票项内容
	
	private String itemCreateTime; //创建时间
	
	private String link; //投票项链接
	
	private String picUrl; //图像URL
	
	private String attachment; //附件
	
	private int index; //投票项顺序
	
	public long voteId; //投票ID
	
	public int votingCount; //投票数
	
	public ArrayList<String> voterNames = new ArrayList<String>(); //投票用户名列表
	
	public boolean isVoted; //是否投给了该项
	
	private double percentVoting; //投票比
	
	private String linkUrl;

	/**
	 * Scalar fields are overwritten but voter names are only appended, so filling an instance
	 * twice duplicates the names. A null or empty voter_list leaves the name list as it was.
	 */
	public final void fromJson(JsonObject jo) {
		itemId = jo.getNum("item_id");
		voteId = jo.getNum("item_vote_id");
		content = jo.getString("text");
		// The cast narrows the count to int, so a value beyond the int range wraps.
		votingCount = (int)jo.getNum("voting_count");
		jo.getNumDouble("per_Voting");
		jo.getNum("index");
		jo.getNum("creat_id");
		jo.getString("item_creator_name");
		jo.getString("item_creatre_time");
		jo.getString("link");
		jo.getString("pic_url");
		jo.getString("attach");
		JsonArray voterListArray = jo.getJsonArray("voter_list");
		if (voterListArray != null && voterListArray.size() > 0) {
			JsonObject voterListObjects[] = new JsonObject[voterListArray.size()];
			voterListArray.copyInto(voterListObjects);
			for (JsonObject user : voterListObjects) {
				String userName = user.getString("user_name");
				voterNames.add(userName);
			}
		}
	}
}
