/*
 * Turns a queued group-vote request into a Xiang model and later into a feed event. fromRequest
 * builds an optional location from the place JSON, and the constructor copies the group id, title
 * and raw option JSON. createEvent parses that JSON and writes the first two option texts and the
 * title into the NewsfeedItem. It sets the type to 1624 and wraps the item in a GroupFeedVote.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.lbsgroup.groupfeed.GroupFeedVote;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.queue.GroupVoteRequestModel;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class XiangCreateGroupVoteModel extends XiangModel {
	
    @JsonKey("group_id")
    public  long mGroupId;
    @JsonKey("groupfeed_vote_title")
    public  String mTitle;
    @JsonKey("groupfeed_vote_items")
    public  String mItems;
	
    public static XiangModel fromRequest(GroupVoteRequestModel model) {
    	JsonObject jsonObject = model.getPlaceJson();
    	// The location stays null when the request has no place JSON, and its id is always 0L.
    	XiangLocationInfo ll = null;
    	if (jsonObject != null) {
    		ll = new XiangLocationInfo(
    				0L,
    				jsonObject.getString("place_id"),
    				jsonObject.getNum("gps_latitude"),
    				jsonObject.getNum("gps_longitude"),
    				jsonObject.getString("place_name"));
    	}
    	return new XiangCreateGroupVoteModel(model, ll);
    }
    
    private XiangCreateGroupVoteModel(GroupVoteRequestModel model, XiangLocationInfo location) {
        super(10, model.getRequestTime(), null, 0, location);
        mTitle = model.mTitle;
        mGroupId = model.groupId;
        mItems = model.mItems;
    }

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem newsfeedItem) {
		// Expects an object whose itemlist array holds at least two objects with a text field;
		// with three options, only the first two reach the feed item and the third is dropped.
		JsonArray options = JsonObject.parseObject(mItems).getJsonArray("itemlist");
		JsonObject first = (JsonObject) options.get(0);
		JsonObject second = (JsonObject) options.get(1);
		newsfeedItem.setVoteFirstItem(first.getString("text"));
		newsfeedItem.setVoteSecondItem(second.getString("text"));
		newsfeedItem.setTitle(mTitle);
		newsfeedItem.setType(1624);
		return new GroupFeedVote(newsfeedItem, null);
	}
	
}
