/*
 * Feeds an expandable list of nearby places, where each place header opens onto the groups found
 * there. setData replaces two parallel lists, the places and one group list per place, and then
 * notifies the list, which calls back into getGroupView and getChildView. Those two inflate or
 * recycle rows through view holders kept as view tags. A first place whose name starts with
 * "poi_name" is treated as a placeholder: its header is collapsed and hidden, and each of its
 * groups shows its own distance instead. Tapping a group row opens that group's feed.
 */
package com.meltavex.camera.android.lbsgroup.neargroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment.ParamsBuilder;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.lbsgroup.model.PoiModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LbsGroupNearPoiAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Place headers in display order; index i here matches index i of childList.
	 */
	private ArrayList<PoiModel> poiList = new ArrayList<PoiModel>();
	/**
	 * Groups under each place. It needs an entry for every index of poiList, otherwise
	 * getChildrenCount and getChild throw IndexOutOfBoundsException for the extra places.
	 */
	private ArrayList<ArrayList<GroupInfo>> childList = new ArrayList<ArrayList<GroupInfo>>();
	/**
	 * Used both for resources and as the launch context when a group row is tapped.
	 */
	Context mContext;
	/**
	 * Fill ratio (members over capacity) from which the member count takes the highlight color,
	 * e.g. 8/10 = 0.8 is highlighted while 7/10 = 0.7 stays gray.
	 */
	private static float DEFAULT_RATIO_THRESHOLD = 0.8f;

	public LbsGroupNearPoiAdapter(Context context) {
		super();
		mContext = context;
		// The inflater is fetched once here and reused for every header and group row.
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Same count as getGroupCount: the number of places.
	 */
	public final int getCount() {
		return poiList.size();
	}

	public Object getGroup(int groupPosition) {
		return poiList.get(groupPosition);
	}

	public int getGroupCount() {
		return poiList.size();
	}

	/**
	 * Builds a place header, reusing convertView when the list supplies one and undoing any
	 * placeholder collapse left on it.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {

			// With a null parent the new row has no layout params until the list attaches it,
			// which the placeholder branch below allows for.
			convertView = inflater.inflate(R.layout.near_poi_item, null);
			holder = new GroupViewHolder(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.group_near_poi_title);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.group_near_poi_distance);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.expand_arrow);
			// The holder is stored as the tag so a recycled header can be rebound without new
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			// a recycled header may have been collapsed to zero height, restore it
			convertView.setMinimumHeight(26);
			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				// Undoes the zero height the placeholder branch may have set on this recycled
				// view.
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			convertView.setLayoutParams(lp);
			convertView.refreshDrawableState();
			convertView.setVisibility(View.VISIBLE);
			// The background is set again because the placeholder branch clears it to null.
			convertView
					.setBackgroundDrawable(mContext.getResources().getDrawable(
							R.drawable.poi_title_bg));
			convertView.getTag();
			GroupViewHolder tmp = (GroupViewHolder) convertView.getTag();
			tmp.titleText.setVisibility(View.VISIBLE);
			tmp.distanceText.setVisibility(View.VISIBLE);
			tmp.arrowIcon.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.group_near_poi_line).setVisibility(
					View.VISIBLE);
			holder = (GroupViewHolder) convertView.getTag();
			holder.titleText.setVisibility(View.VISIBLE);
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.group_near_poi_line).setVisibility(
					View.VISIBLE);
		}

		// The title shows name and group count, e.g. a place "Park" with count 3 reads "Park(3)".
		holder.titleText.setText(poiList.get(groupPosition).poiName + "("
				+ poiList.get(groupPosition).count + ")");
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A poiDistance below 1 is scaled by 1000 with an "m" suffix, otherwise it is shown as-is
		// with "km"; with the "0.00" pattern 0.3456 gives "345.60m" and 12.3 gives "12.30km".
		if (poiList.get(groupPosition).poiDistance < 1) {
			holder.distanceText.setText(decimalFormat.format(poiList
					.get(groupPosition).poiDistance * 1000)
					+ "m");
		} else {
			holder.distanceText.setText(decimalFormat.format(poiList
					.get(groupPosition).poiDistance)
					+ "km");
		}

		// The arrow image follows the expanded state the list passes in on every bind.
		if (isExpanded) {
			holder.arrowIcon.setImageResource(R.drawable.arrow_up);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.arrow_down);
		}

		// The test runs on the rendered title, which begins with poiName, so it matches the same
		// placeholder test getChildView makes on poiName directly.
		if (groupPosition == 0
				&& holder.titleText.getText().toString().startsWith("poi_name")) {

			// the first group acts as a placeholder and its header is hidden
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView
					.getLayoutParams();
			if (lp == null) {
				lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, 0);
			} else {
				lp.height = 0;
			}
			// Zero height, GONE visibility and no minimum height together make the header take no
			// space; the recycled-view branch above reverses each of these.
			convertView.setLayoutParams(lp);
			convertView.setVisibility(View.GONE);
			convertView.setMinimumHeight(0);
			convertView.setBackgroundDrawable(null);
			convertView.refreshDrawableState();
			holder.titleText.setVisibility(View.GONE);
			holder.distanceText.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.GONE);
			convertView.findViewById(R.id.group_near_poi_line).setVisibility(
					View.GONE);

		}

		return convertView;
	}

	/**
	 * Throws IndexOutOfBoundsException for positions outside the lists set by setData.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	/**
	 * A null group list for a place counts as no children, so that place still shows a header.
	 */
	public int getChildrenCount(int groupPosition) {
		if (childList == null) {
			return 0;
		} else if (childList.get(groupPosition) == null) {
			return 0;
		}
		return childList.get(groupPosition).size();
	}

	/**
	 * Binds one group row under a place, reusing convertView and its holder when given.
	 */
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.near_group_item, null);
			holder = new ChildViewHolder(this);
			convertView.findViewById(R.id.group_near_extra_layout);
			holder.headImage = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.group_near_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.group_near_name);
			holder.memberCountText = (TextView) convertView
					.findViewById(R.id.group_near_membercount);
			holder.noteText = (TextView) convertView
					.findViewById(R.id.group_near_note);
			holder.tagText = (TextView) convertView
					.findViewById(R.id.group_near_tag);
			
			holder.distanceBackground = (ImageView) convertView
			.findViewById(R.id.group_near_distance_icon);
			holder.badgeOne = (ImageView) convertView
			.findViewById(R.id.group_near_badge_1);
			holder.badgeTwo = (ImageView) convertView
			.findViewById(R.id.group_near_badge_2);
			holder.badgeThree = (ImageView) convertView
			.findViewById(R.id.group_near_badge_3);
			holder.distanceIcon = (TextView) convertView
			.findViewById(R.id.group_near_distance);
			
			holder.divider = (View) convertView
			.findViewById(R.id.group_near_divider_line);
			holder.levelImage = (AutoAttachRecyclingImageView) convertView
			.findViewById(R.id.group_near_level);
			
		    convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The divider is hidden under the last row of each place except the final place, e.g. with
		// three places it is hidden after the last group of places 0 and 1 but shown after the
		// last group of place 2.
		if (isLastChild && groupPosition != getGroupCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		ChildViewHolder viewholder = (ChildViewHolder) convertView.getTag();
		final GroupInfo child = (GroupInfo) getChild(groupPosition, childPosition);
		viewholder.nameText.setText(child.groupName);
		// A missing or empty head URL shows the default icon directly instead of requesting a
		// load.
		if (child.groupHeadUrl == null || child.groupHeadUrl.length() == 0) {
			
			viewholder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_default_icon_1));
		} else {
			if (viewholder.headImage != null) {
				loadHeadImage(viewholder.headImage, child.groupHeadUrl);
			}
		}
		int count = child.membersCount;
		int maxCount = child.maxMemberCount;
		
		// The float cast keeps the fraction, where integer division would give 0 for any count
		// below maxCount. With maxCount 0 the result is Infinity or NaN, neither below the
		// threshold, so the highlight color is used.
		if(((float)count / maxCount) < DEFAULT_RATIO_THRESHOLD){
			viewholder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.group_near_member_grayName));
		} else {
			viewholder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.all_ui_color_update));
		}
		// The text reads count over capacity, e.g. "7/10".
		viewholder.memberCountText.setText(count + "/" + maxCount);
		// Placeholder place: its groups carry their own distance, so the distance views are shown
		// here.
		if (groupPosition == 0
				&& poiList.get(groupPosition).poiName.startsWith("poi_name")) {
			// Names over nine characters get a fixed width of 250 pixels; shorter names keep
			// whatever width the current params already hold.
			if(child.groupName.length() > 9){
				ViewGroup.LayoutParams lp = viewholder.nameText.getLayoutParams();
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				} 
				lp.width = 250;
				viewholder.nameText.setLayoutParams(lp);
			}
			viewholder.distanceBackground.setVisibility(View.VISIBLE);
			try{
				// child.distance is parsed as a number; a null or non-numeric value throws, and
				// the catch hides the distance text. Values format like the header, e.g. 0.05
				// gives "50.00m".
				double dis = Double.valueOf(child.distance);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String distanceText = "";
				if(dis < 1){
					distanceText = decimalFormat.format(dis * 1000) + "m";
				} else {
					distanceText = decimalFormat.format(dis) + "km";
				}
			    
				viewholder.distanceIcon.setText(distanceText);
				viewholder.distanceIcon.setVisibility(View.VISIBLE);
			}catch(Exception e){
				viewholder.distanceIcon.setVisibility(View.GONE);
				new StringBuilder("推荐群组距离处理失败 ").append(e.getMessage());
			}
		} else {
			// Other places reset the width to WRAP_CONTENT so a recycled row does not keep the
			// 250-pixel width set for placeholder groups, and they hide both distance views.
			ViewGroup.LayoutParams lp = viewholder.nameText.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} 
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewholder.nameText.setLayoutParams(lp);
			viewholder.distanceBackground.setVisibility(View.GONE);
			viewholder.distanceIcon.setVisibility(View.GONE);
		}
		
		// All badges start hidden so a recycled row shows only the current group's flags.
		viewholder.badgeOne.setVisibility(View.GONE);
		viewholder.badgeOne.setVisibility(View.GONE);
		viewholder.badgeTwo.setVisibility(View.GONE);
		viewholder.badgeThree.setVisibility(View.GONE);
		// Bits 1, 2 and 3 of showFlags select the ditto, people and star badges, and bit 0 is not
		// read. For example 6 (binary 110) shows the ditto and people badges. A negative showFlags
		// shows no badge, since % then yields 0 or -1, never 1.
		int showFlags = child.showFlags;
		
		if(((showFlags>>1)%2) == 1){
			viewholder.badgeTwo.setVisibility(View.VISIBLE);
			viewholder.badgeTwo.setImageResource(R.drawable.public_ditto);
		}
		if(((showFlags>>2)%2) == 1){
			viewholder.badgeOne.setVisibility(View.VISIBLE);
			viewholder.badgeOne.setImageResource(R.drawable.public_people);
		}
		if(((showFlags>>3)%2) == 1){
			viewholder.badgeThree.setVisibility(View.VISIBLE);
			viewholder.badgeThree.setImageResource(R.drawable.public_star);
		}
		
		// The tag and note views collapse when their text is null or empty, so rows without them
		// get shorter.
		if (child.description != null && !child.description.equals("")) {
			viewholder.tagText.setVisibility(View.VISIBLE);
			viewholder.tagText.setText(child.description);
		} else {
			viewholder.tagText.setVisibility(View.GONE);
		}
		
		if (child.poiTitle != null && !child.poiTitle.equals("")) {
			viewholder.noteText.setVisibility(View.VISIBLE);
			viewholder.noteText.setText(child.poiTitle);
		} else {
			viewholder.noteText.setVisibility(View.GONE);
		}
		
		// A non-zero level shows the level icon loaded from levelIcon; level 0 hides it.
		if (child.groupLevel != 0) {
			viewholder.levelImage.setVisibility(View.VISIBLE);
			viewholder.levelImage.loadImage(child.levelIcon);
		} else {
			viewholder.levelImage.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind so a recycled row opens the group it now shows; child
		// is final so the listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The feed is opened for the tapped group's id and marked as entered from the
				// nearby group list.
				ParamsBuilder builder = new ParamsBuilder(child.groupId);
                builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
				LbsGroupFeedFragment.show(mContext, builder);
			}
		});

		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Ids are plain positions: a place's id is its index, and a group's id is its index within its
	 * place.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Caches the subviews of one group row; getChildView fills it once at inflation.
	 */
	class ChildViewHolder {
		AutoAttachRecyclingImageView headImage;
		TextView nameText;
		View divider;
		TextView memberCountText;
		TextView noteText;
		TextView tagText;
		LinearLayout extraLayout;
		
		ImageView distanceBackground;
		ImageView badgeOne;
		ImageView badgeTwo;
		ImageView badgeThree;
		TextView distanceIcon;
		AutoAttachRecyclingImageView  levelImage;
		private LbsGroupNearPoiAdapter adapter;
		ChildViewHolder(LbsGroupNearPoiAdapter adapter) {
		}

	}

	/**
	 * Caches the title, distance and arrow views of one place header.
	 */
	class GroupViewHolder {
		TextView titleText;
		TextView distanceText;
		ImageView arrowIcon;
		private LbsGroupNearPoiAdapter adapter;

		GroupViewHolder(LbsGroupNearPoiAdapter adapter) {
		}
	}

	/**
	 * Replaces both lists and refreshes the list. The elements are copied into the adapter's own
	 * lists, so later changes to the passed lists go unseen until the next call. childData must
	 * hold one entry per place in data, in the same order. A null data throws NullPointerException
	 * with both lists already emptied.
	 */
	public final void setData(ArrayList<PoiModel> data,
			ArrayList<ArrayList<GroupInfo>> childData) {
		poiList.clear();
		childList.clear();
		poiList.addAll(data);
		childList.addAll(childData);
		notifyDataSetChanged();
	}

	/**
	 * Loads the head image from headUrl, with the default group icon as both the placeholder and
	 * the failure image; an empty URL does nothing and leaves the view as it was.
	 */
	private static void loadHeadImage(
			AutoAttachRecyclingImageView headFrontImage, String headUrl) {
		if (!TextUtils.isEmpty(headUrl)) {
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.group_default_icon_1;
			options.imageOnFail = R.drawable.group_default_icon_1;
			headFrontImage.loadImage(headUrl, options, null);
		}

	}
	/**
	 * Applies the same content binding as the second half of getChildView. It creates no holder,
	 * so convertView must be a near_group_item row whose tag already holds a ChildViewHolder.
	 */
	private void bindChildView(View convertView, final int groupPosition, int childPosition) {
		ChildViewHolder viewholder = (ChildViewHolder) convertView.getTag();
		final GroupInfo child = (GroupInfo) getChild(groupPosition, childPosition);
		viewholder.nameText.setText(child.groupName);
		if (child.groupHeadUrl == null || child.groupHeadUrl.length() == 0) {
			
			viewholder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_default_icon_1));
		} else {
			if (viewholder.headImage != null) {
				loadHeadImage(viewholder.headImage, child.groupHeadUrl);
			}
		}
		int count = child.membersCount;
		int maxCount = child.maxMemberCount;
		
		if(((float)count / maxCount) < DEFAULT_RATIO_THRESHOLD){
			viewholder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.group_near_member_grayName));
		} else {
			viewholder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.all_ui_color_update));
		}
		viewholder.memberCountText.setText(count + "/" + maxCount);
		if (groupPosition == 0
				&& poiList.get(groupPosition).poiName.startsWith("poi_name")) {
			if(child.groupName.length() > 9){
				ViewGroup.LayoutParams lp = viewholder.nameText.getLayoutParams();
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				} 
				lp.width = 250;
				viewholder.nameText.setLayoutParams(lp);
			}
			viewholder.distanceBackground.setVisibility(View.VISIBLE);
			try{
				double dis = Double.valueOf(child.distance);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String distanceText = "";
				if(dis < 1){
					distanceText = decimalFormat.format(dis * 1000) + "m";
				} else {
					distanceText = decimalFormat.format(dis) + "km";
				}
			    
				viewholder.distanceIcon.setText(distanceText);
				viewholder.distanceIcon.setVisibility(View.VISIBLE);
			}catch(Exception e){
				viewholder.distanceIcon.setVisibility(View.GONE);
				new StringBuilder("推荐群组距离处理失败 ").append(e.getMessage());
			}
		} else {
			ViewGroup.LayoutParams lp = viewholder.nameText.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} 
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewholder.nameText.setLayoutParams(lp);
			viewholder.distanceBackground.setVisibility(View.GONE);
			viewholder.distanceIcon.setVisibility(View.GONE);
		}
		
		viewholder.badgeOne.setVisibility(View.GONE);
		viewholder.badgeOne.setVisibility(View.GONE);
		viewholder.badgeTwo.setVisibility(View.GONE);
		viewholder.badgeThree.setVisibility(View.GONE);
		int showFlags = child.showFlags;
		
		if(((showFlags>>1)%2) == 1){
			viewholder.badgeTwo.setVisibility(View.VISIBLE);
			viewholder.badgeTwo.setImageResource(R.drawable.public_ditto);
		}
		if(((showFlags>>2)%2) == 1){
			viewholder.badgeOne.setVisibility(View.VISIBLE);
			viewholder.badgeOne.setImageResource(R.drawable.public_people);
		}
		if(((showFlags>>3)%2) == 1){
			viewholder.badgeThree.setVisibility(View.VISIBLE);
			viewholder.badgeThree.setImageResource(R.drawable.public_star);
		}
		
		if (child.description != null && !child.description.equals("")) {
			viewholder.tagText.setVisibility(View.VISIBLE);
			viewholder.tagText.setText(child.description);
		} else {
			viewholder.tagText.setVisibility(View.GONE);
		}
		
		if (child.poiTitle != null && !child.poiTitle.equals("")) {
			viewholder.noteText.setVisibility(View.VISIBLE);
			viewholder.noteText.setText(child.poiTitle);
		} else {
			viewholder.noteText.setVisibility(View.GONE);
		}
		
		if (child.groupLevel != 0) {
			viewholder.levelImage.setVisibility(View.VISIBLE);
			viewholder.levelImage.loadImage(child.levelIcon);
		} else {
			viewholder.levelImage.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ParamsBuilder builder = new ParamsBuilder(child.groupId);
                builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
				LbsGroupFeedFragment.show(mContext, builder);
			}
		});
	}

}
