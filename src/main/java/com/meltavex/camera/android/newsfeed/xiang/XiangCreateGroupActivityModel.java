/*
 * Turns a queued group-activity request into a Xiang model and later into a feed event.
 * fromRequest builds an optional location from the request's place JSON. The private constructor
 * copies the activity's time, place, description and title. createEvent then writes those values
 * into the given NewsfeedItem, sets its type to 1623 and wraps it in a GroupFeedActivity.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.lbsgroup.groupfeed.GroupFeedActivity;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.queue.GroupActivityRequestModel;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Date;

public class XiangCreateGroupActivityModel extends XiangModel {
    private XiangCreateGroupActivityModel(GroupActivityRequestModel model, XiangLocationInfo location) {
        super(10, model.getRequestTime(), null, 0, location);
        
        // These four values are the only request data that createEvent uses later.
        mTime = model.getActivityTime();
        mPoi = model.getActivityPoi();
        mDesc = model.getActivityDesc();
        mTitle = model.getActivityTitle();
    }

    public static XiangModel fromRequest(GroupActivityRequestModel model) {
    	JsonObject jsonObject = model.getPlaceJson();
    	// The location stays null when the request carries no place JSON.
    	XiangLocationInfo ll = null;
    	if (jsonObject != null) {
    		ll = new XiangLocationInfo(
    				0L,
    				jsonObject.getString("place_id"),
    				jsonObject.getNum("gps_latitude"),
    				jsonObject.getNum("gps_longitude"),
    				jsonObject.getString("place_name"));
    	}
        return new XiangCreateGroupActivityModel(model, ll);
    }
    
    @Override
    protected final NewsfeedEvent createEvent(NewsfeedItem newsfeedItem) {
        newsfeedItem.setActivityDesc(mDesc);
        newsfeedItem.setActivityPoi(mPoi);
        // Needs a non-null activity time, because getTime is called on it directly.
        newsfeedItem.setActivityTime(mTime.getTime());
        newsfeedItem.setTitle(mTitle);
        newsfeedItem.setType(1623);
        return new GroupFeedActivity(newsfeedItem, null);
    }
    
    @JsonKey("group_activity_title")
    public  String mTitle;
    @JsonKey("group_activity_time")
    public  Date mTime;
    @JsonKey("group_activity_poi")
    public  String mPoi;
    @JsonKey("group_activity_desc")
    public  String mDesc;

}
