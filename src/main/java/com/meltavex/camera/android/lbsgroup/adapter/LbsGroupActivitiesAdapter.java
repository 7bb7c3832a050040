/*
 * Adapts a list of group activities to rows built from lbs_group_feed_item, each cached in a
 * GroupFeedActivityViewHolder kept as the view tag. The constructor and updateList both store a
 * shallow copy of the given list, so later edits to the caller's list are not seen until
 * updateList is called again. getView fills the image and organizer name, a friendly date read
 * from coverUrl, the description, end date, location and activity name. It also hides extraView
 * and shows stateBadge when state is non-zero. Tapping a row opens LbsGroupActivityDetailFragment
 * for this adapter's groupId with the source tag ggad-list.
 */
package com.meltavex.camera.android.lbsgroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivityDetailFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupFeedActivityViewHolder;
import com.meltavex.camera.utils.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LbsGroupActivitiesAdapter extends BaseAdapter {
	private ArrayList<ActivityDataWapper> activities;
	Context mActivity;
	long groupId;
	public LbsGroupActivitiesAdapter(Context activity, long groupId, ArrayList<ActivityDataWapper> lists){
		this.mActivity = activity;
		this.groupId = groupId;
		// ArrayList.clone copies the list but not its elements, so the ActivityDataWapper objects
		// are still shared with the caller.
		this.activities = (ArrayList<ActivityDataWapper>) lists.clone();
	}
	
	/**
	 * Swaps in a copy of the new list but does not call notifyDataSetChanged itself.
	 */
	public final void updateList(ArrayList<ActivityDataWapper> lists){
		this.activities = (ArrayList<ActivityDataWapper>) lists.clone();
	}
	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ActivityDataWapper at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The wrapper is final so the click listener created below can capture it.
		final ActivityDataWapper activity = activities != null ? activities.get(position) : null;		
		GroupFeedActivityViewHolder holder = null;
        if(convertView == null){
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches
            // the context's LayoutInflater.
            convertView = ((LayoutInflater)mActivity.getSystemService("layout_inflater")).inflate(R.layout.lbs_group_feed_item, null);
            holder = new GroupFeedActivityViewHolder(convertView);
            
            convertView.setTag(holder);
        }else{
            holder = (GroupFeedActivityViewHolder) convertView.getTag();
        }
        if(activity!=null){

			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.common_default_head;
			options.imageOnFail = R.drawable.common_default_head;		
			holder.imageView.loadImage(activity.detailUrl, options,null);			
			holder.name.setText(activity.organizerName);
			// coverUrl must match "yyyy-MM-dd HH:mm:ss" and is read in the default time zone. If
			// it is empty or does not parse, dateText is left blank.
			holder.dateText.setText("");
			if(!TextUtils.isEmpty(activity.coverUrl)){
				SimpleDateFormat   sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date date = sdf.parse(activity.coverUrl);
					// formatFriendlyTime receives the parsed time as epoch milliseconds.
					holder.dateText.setText(DateFormat.formatFriendlyTime(date.getTime()));
				} catch (ParseException e) {
				}
			}
			holder.descriptionText.setText(activity.activityDescription);
			holder.endDateText.setText(activity.endDate);
			// The time icon goes at the start, with no top, end or bottom drawable; the location
			// icon below is set the same way.
			holder.endDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lbsgroup_time_icon, 0, 0, 0);
			holder.locationText.setText(activity.location);
			holder.locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lbsgroup_location_icon, 0, 0, 0);
			holder.summaryText.setText(activity.activityName);
			holder.extraView.setVisibility(View.GONE);
			// A new listener is attached on every bind, so a recycled row opens the activity it
			// now shows, not the one it was first inflated for.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LbsGroupActivityDetailFragment.openActivity(mActivity, groupId, activity, false, "ggad-list");				
				}
			});
			bindStateVisibility(activity, holder);
        }
		return convertView;
	}
	
	/**
	 * Fills a holder from one activity with the same fields and click target as getView; dateText
	 * is written only when coverUrl parses.
	 */
	private void fillHolder(ActivityDataWapper activity, GroupFeedActivityViewHolder holder){
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;		
		holder.imageView.loadImage(activity.detailUrl, options,null);			
		holder.name.setText(activity.organizerName);
		if(!TextUtils.isEmpty(activity.coverUrl)){
			SimpleDateFormat   sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = sdf.parse(activity.coverUrl);
				holder.dateText.setText(DateFormat.formatFriendlyTime(date.getTime()));
			} catch (ParseException e) {
			}
		}
		holder.descriptionText.setText(activity.activityDescription);
		holder.endDateText.setText(activity.endDate);
		holder.endDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lbsgroup_time_icon, 0, 0, 0);
		holder.locationText.setText(activity.location);
		holder.locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lbsgroup_location_icon, 0, 0, 0);
		holder.summaryText.setText(activity.activityName);
		holder.extraView.setVisibility(View.GONE);
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LbsGroupActivityDetailFragment.openActivity(mActivity, groupId, activity, false, "ggad-list");				
			}
		});
		bindStateVisibility(activity, holder);
	}
	
	/**
	 * A state of 0 hides stateBadge and removes its space; any other value, including a negative
	 * one, shows it.
	 */
	private static void bindStateVisibility(ActivityDataWapper activity,GroupFeedActivityViewHolder holder) {
        if(activity.state !=0){
            holder.stateBadge.setVisibility(View.VISIBLE);
        }else{
            holder.stateBadge.setVisibility(View.GONE);
        }
    }


}
