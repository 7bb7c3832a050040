/*
 * On each scroll, this listener sets the section header's visibility and then asks the list to
 * reposition its group and section headers. For a child position, it finds the containing section
 * from the adapter's numeric section keys. It then fills the first-name grid and label for that
 * section, sizing the grid by its letter count. It also tracks the last section and whether its
 * grid is open, and resets both when the section changes.
 */
package com.meltavex.camera.android.friends;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.ui.ExpandableListViewScrollListener;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;

import java.util.List;
import java.util.Map;

public class ExpandableFriendOnscrollListener extends ExpandableListViewScrollListener {
	   private ExpandableFriendsDataHolder dataHolder;
	  
	   boolean headerVisible = false;
	   private ScrollOverExpandableListView listView;
	   ExpandableFriendsListAdapter adapter2;
	   private int lastGroupIndex = -1;
	   private ExpandableFriendsListLayoutHolder layoutHolder;
	   private int top;
	   /**
	    * Holds the grid's original params, captured before the narrow layout first replaces them,
	    * so grids of more than four letters get them back.
	    */
	   private ViewGroup.LayoutParams defaultGridParams;
		public ExpandableFriendOnscrollListener(ScrollOverExpandableListView listView,ExpandableFriendsListAdapter adapter,ExpandableFriendsDataHolder dataHolder,ExpandableFriendsListLayoutHolder layoutHolder) {
			super(adapter);
			adapter2 = adapter;
			this.layoutHolder = layoutHolder;
			this.dataHolder = dataHolder;
			this.listView = listView;
		}
		
		public final void refreshHeaderForChild(int index){
			List<String> keyList = adapter2.sectionKeys;
			boolean isFound  = false;
			int groupPosition = -1;
			int firstVisiblePosition = 0;
			// The loop expects keys holding ascending section start indexes as text. With keys
			// "0", "5" and "12", index 7 matches i = 1 and groupPosition 5, while index 15 matches
			// the last key, i = 2. Empty keys never match, and a non-numeric key throws
			// NumberFormatException.
			for(int i = 0; i < keyList.size(); i++){
				
				if(!isFound && i < keyList.size() - 1){
				int nextIndex = Math.min(i + 1, keyList.size());
				String currentKey = keyList.get(i);
				String nextKey = keyList.get(nextIndex);
				
				if(!TextUtils.isEmpty(currentKey)
						 && index >= Integer.parseInt(currentKey)
						 && !TextUtils.isEmpty(nextKey)
						 && index < Integer.parseInt(nextKey)){
					isFound = true;
					groupPosition = Integer.parseInt(keyList.get(i));
					firstVisiblePosition = i;

				}
				}else if(!isFound){
					String key = keyList.get(i);
					if(!TextUtils.isEmpty(key) 
							&& index >= Integer.parseInt(key)){
						isFound = true;
						firstVisiblePosition = i;
						groupPosition = Integer.parseInt(keyList.get(i));
					}
				}
			}
			if(keyList.size() == 0 || groupPosition == -1){
				return;
			}
			Map<Integer, Map<Integer, String>> sectionLetters = dataHolder.getSectionLetters();
			if(sectionLetters == null || sectionLetters.size() == 0){
				return;
			}
			// Letters are looked up by the section start value, not by i.
			final Map<Integer, String> currentFirstNames = sectionLetters.get(groupPosition);
			layoutHolder.firstNameAdapter.setMap(currentFirstNames);
			layoutHolder.emptyText.setText(adapter2.sectionLabels.get(firstVisiblePosition));
			if(currentFirstNames == null || currentFirstNames.size() == 0){
				return;
			}
			// Four letters or fewer fit in one row, so the grid takes weight 1 and the arrow goes
			// invisible while keeping its space.
			if(currentFirstNames.size() <= 4){
				if(defaultGridParams == null){
					defaultGridParams = layoutHolder.gridView.getLayoutParams();
				}
				android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -1);
				layoutparams.weight = 1;
				layoutHolder.gridView.setLayoutParams(layoutparams);
				layoutHolder.arrowImage.setVisibility(4);
			}else{
				if(defaultGridParams != null){
					layoutHolder.gridView.setLayoutParams(defaultGridParams);
				}
				layoutHolder.arrowImage.setVisibility(View.VISIBLE);
				layoutHolder.arrowImage.postInvalidate();
			}
				final LinearLayout groupLayout = layoutHolder.groupLayout;
				final ExpandableFirstNameAdapter firstNameAdapter = layoutHolder.firstNameAdapter;
					final int capturedGroupIndex = groupPosition;
				layoutHolder.expandLayout.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View view) {
						    // The adapter returns the new open state, which is kept in
						    // headerVisible for the next tap.
						    headerVisible = adapter2.toggleSectionGrid(capturedGroupIndex, view, groupLayout, firstNameAdapter, headerVisible);
						}
					});

			if(groupPosition != lastGroupIndex){
				lastGroupIndex = groupPosition;
				headerVisible = false;
				ExpandableFriendsListAdapter.toggleGridExpand(true, groupLayout, 0);
			}
			layoutHolder.firstNameAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (view instanceof ScrollOverExpandableListView) {
				((ScrollOverExpandableListView) view).setFirstItemIndex(firstVisibleItem);
			}
			// A false enabled flag skips the margin reset for exactly one callback, because it is
			// set back to true right after.
			if(adapter2.enabled){
				layoutHolder.groupLayoutParams.setMargins(0, CommonFriendListLayoutHolder.dividerHeight, 0, 0);
			}
			adapter2.enabled = true;
			// The section header shows once firstVisibleItem exceeds 1. It is hidden when
			// firstVisibleItem is 0 or 1, or while the header state is 1, but updateChildHeader
			// may still change that.
			int indexToUpdate = firstVisibleItem - 1;
			if(indexToUpdate > 0 && layoutHolder.groupLayout.getVisibility() == View.GONE){
				layoutHolder.groupLayout.setVisibility(View.VISIBLE);
				layoutHolder.groupLayout.invalidate();
			}
			if(listView.getHeaderState() == 1){
				layoutHolder.groupLayout.setVisibility(View.GONE);
			}
			if(indexToUpdate <= 0){
				layoutHolder.groupLayout.setVisibility(View.GONE);
			}
			((ExpandableFriendListView)listView).updateGroupHeader(indexToUpdate + 1);
			((ExpandableFriendListView)listView).updateChildHeader(indexToUpdate + 1);

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);			
		}

	}
