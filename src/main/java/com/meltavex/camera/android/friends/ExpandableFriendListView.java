/*
 * Keeps two floating headers above an expandable friend list in step with scrolling: a group
 * header with the title and friend count of the group at the top, and a section header used inside
 * groups of type 2. The scroll listener passes the first visible flat position to
 * updateGroupHeader and then updateChildHeader. Each one decodes packed positions and binds text
 * from the data holder. Each also shifts its header by a negative top margin, so the next header
 * pushes it up. The layout holder and data holder must be set before scrolling starts.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;

// 带有悬浮分组头和悬浮字母栏的好友列表

public class ExpandableFriendListView extends ScrollOverExpandableListView {

	private Context context;
	private ExpandableFriendsDataHolder dataHolder;
	private ExpandableFriendsListLayoutHolder layoutHolder;

	private ExpandableFriendsListAdapter adapter;
	/**
	 * Set only by setOnScrollListener when the listener is an ExpandableFriendOnscrollListener;
	 * while it is null, updateChildHeader skips refreshing section labels.
	 */
	private ExpandableFriendOnscrollListener onScrollListener;
	public ExpandableFriendListView(Context context) {
		super(context);
		init(context);
	}

	public ExpandableFriendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ExpandableFriendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Every constructor ends here, turning off the fading edge, scrolling cache, dividers, cache
	 * color hint and group indicator arrow.
	 */
	private void init(Context context) {
		this.context = context;
		setVerticalFadingEdgeEnabled(false);
		setScrollingCacheEnabled(false);
		setDividerHeight(0);
		setCacheColorHint(0);
		setGroupIndicator(null);
	}
	/**
	 * The header binds to the group that owns the first visible row; for a group row it stays
	 * visible only while that group is expanded.
	 */
	public final void updateGroupHeader(int index){
		int offset = 0;
		long packedPosition = getExpandableListPosition(index);
		int positionType = ExpandableListView.getPackedPositionType(packedPosition);
		// Type 0 is a group row and type 1 a child row; any other type, such as a list header or
		// footer position, hides the header.
		if(positionType == 0){
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
			if(isGroupExpanded(groupPosition)){
				layoutHolder.letterContainer	.setVisibility(0);
			}else{
				layoutHolder.letterContainer	.setVisibility(8);
			}
			bindGroupHeader(groupPosition);
		}else if(positionType == 1){
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
			 layoutHolder.letterContainer.setVisibility(View.VISIBLE);
			 bindGroupHeader(groupPosition);
		}else
		{
			layoutHolder.letterContainer.setVisibility(View.GONE);
		}

		// The next row is measured only if it is a group row with a view on screen. For example,
		// with header height 40 and the next row's top at 25, offset is 25 - 40 = -15, and tops
		// below 0 clamp to -40.
		int firstPosition = getPositionForView(getChildAt(0));
		index++;
		if(ExpandableListView.getPackedPositionType(getExpandableListPosition(index)) == 0
					&& index > firstPosition && index - firstPosition < getChildCount()){
			View nextView = getChildAt(index - firstPosition);
			int headerHeight = layoutHolder.letterContainer.getHeight();
			int top = nextView.getTop();
			if(top < headerHeight){
				offset = Math.max(top - headerHeight, -headerHeight);
			}else
			{
				offset = 0;
			}
		}
		//设置悬浮分组头的位置，下一个分组头靠近时将其向上推出。
		layoutHolder.letterContainerParams.setMargins(0, offset, 0, 0);
		layoutHolder.headerLayout.requestLayout();
	}

	/**
	 * Group types 0 to 3 each map to a string resource, and type 2 is prefixed with the data
	 * holder's user name. Any other type leaves the first line empty. Nothing is bound when the
	 * data holder is unset or has no model at that position.
	 */
	public final void bindGroupHeader(final int groupPosition){
		if(dataHolder != null){
			ExpandableFriendGroupModel groupModel = dataHolder.getGroupModel(groupPosition);
			if(groupModel != null){
				String group = "";
				switch(groupModel.getType()){
					case 0:
						group = this.context.getResources().getString(R.string.allfriendctivity_delete_pendign_head);
						break;
					case 1:
						group = this.context.getResources().getString(R.string.allfriendctivity_star_group_head);
						break;
					case 2:
						group = (new StringBuilder()).append(dataHolder.getUserName()).append(context.getResources().getString(R.string.allfriendctivity_renrenfriend_head)).toString();
						break;
					case 3:
						group = this.context.getResources().getString(R.string.allfriendctivity_phone_friend_head);
						break;
					default: 
						break;
				}

				layoutHolder.letterTextFirst.setText(group);
				String title = String.format(this.context.getResources().getString(R.string.allfriendctivity_friend_count), new Object[]{Integer.valueOf(groupModel.getCount())});
				layoutHolder.letterTextSecond.setText(title);
				// Replaced on each bind with this groupPosition captured, so a tap toggles
				// whichever group the header currently shows.
				layoutHolder.letterContainer.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {

						if (isGroupExpanded(groupPosition)) {
							collapseGroup(groupPosition);
						} else{
							expandGroup(groupPosition);
						}

					}

				});

			}
		}

	}
	/**
	 * The incoming position is advanced by one, and the rows at that position and the next are
	 * inspected. The final top margin is offset plus divider height, so an offset of 0 rests the
	 * header just under the divider.
	 */
	public final void updateChildHeader(int index){
		int offset = 0;

		
		int firstPosition = getPositionForView(getChildAt(0));
		index++;
		long fbfrinedPackedPosition = getExpandableListPosition(index);
		long nextPackedPosition = getExpandableListPosition(index + 1);
		if(ExpandableListView.getPackedPositionType(fbfrinedPackedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD){
			int groupPosition = ExpandableListView.getPackedPositionGroup(fbfrinedPackedPosition);
			int childPosition = ExpandableListView.getPackedPositionChild(fbfrinedPackedPosition);
			if(groupPosition == -1 || !dataHolder.isGroupType2At(groupPosition))
			{
				layoutHolder.groupLayout.setVisibility(View.GONE);
			}else{
				if(onScrollListener != null){
					onScrollListener.refreshHeaderForChild(childPosition);
				}
				// itemType 1 marks a section row. Once its top reaches the divider height, the
				// header is shown in place. While its top is still under the section height, the
				// header is pulled up, for example to 20 - 30 = -10.
				if( childPosition != -1
						 &&	childPosition < dataHolder.getGroupModel(groupPosition).getFriends().size()
						 &&	(((FriendItem)dataHolder.getGroupModel(groupPosition).getFriends().get(childPosition)).itemType == 1)){
					if(index > firstPosition && index - firstPosition < getChildCount()){
						View view = getChildAt(index - firstPosition);
						int dividerHeight = CommonFriendListLayoutHolder.dividerHeight;
						int sectionHeight = CommonFriendListLayoutHolder.sectionHeight;
						int top = view.getTop();
						if(top <= dividerHeight){
							layoutHolder.groupLayout.setVisibility(0);
							if(onScrollListener != null){
								onScrollListener.refreshHeaderForChild(childPosition);
							}
						}else if(top < sectionHeight){
							offset = Math.max(top - sectionHeight, -sectionHeight);
						}
					}
				}else{
					layoutHolder.groupLayout.setVisibility(0);
				}
				int nextChildPosition = ExpandableListView.getPackedPositionChild(nextPackedPosition);

				// If the following row also starts a section, its top overrides the offset, so the
				// incoming section pushes the current header out.
				if(nextChildPosition != -1
						&& nextChildPosition < dataHolder.getGroupModel(groupPosition).getFriends().size()
						&& ((FriendItem)dataHolder.getGroupModel(groupPosition).getFriends().get(nextChildPosition)).itemType == 1){
					index++;
					if(index > firstPosition && index - firstPosition < getChildCount()){
						View nextView = getChildAt(index - firstPosition);
						int sectionHeight = CommonFriendListLayoutHolder.sectionHeight;
						int nextTop = nextView.getTop();
						if(nextTop < sectionHeight)
							offset = Math.max(nextTop - sectionHeight, -sectionHeight);
					}
				}
			}
		}else{
			layoutHolder.groupLayout.setVisibility(View.GONE);
		}
		layoutHolder.groupLayoutParams.setMargins(0,offset + CommonFriendListLayoutHolder.dividerHeight, 0, 0);
	}

	/**
	 * Every touch event, including moves, first passes the section layout to toggleGridExpand, the
	 * same reset the scroll listener makes on a section change.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if(adapter != null){
			ExpandableFriendsListAdapter.toggleGridExpand(true, layoutHolder.groupLayout, 0);
		}
		return super.onTouchEvent(ev);
	}
	/**
	 * Any ListAdapter that is not an ExpandableFriendsListAdapter fails this cast with a
	 * ClassCastException.
	 */
	@Override
	public void setAdapter(ListAdapter adapter){
		this.adapter = (ExpandableFriendsListAdapter)adapter;
		super.setAdapter(adapter);
	}
	public void setAllFriendsListLayoutHolder(ExpandableFriendsListLayoutHolder holder){
		layoutHolder = holder;
	}
	public void setFriendsData(ExpandableFriendsDataHolder holder){
		dataHolder = holder;
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		super.setOnScrollListener(onScrollListener);
		if(onScrollListener instanceof  ExpandableFriendOnscrollListener){
			this.onScrollListener = (ExpandableFriendOnscrollListener) onScrollListener;
		}
	}

}
