/*
 * Scroll listener that first runs the base ListViewScrollListener handling and then has a
 * NewsFriendsListView reposition its pinned header for the first visible row. It then shows or
 * hides a separately supplied header view. That choice reads firstItemIndex and getHeaderState
 * from the list view given to the constructor, not from the list that sent the event.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.ui.ListViewScrollListener;

public class NewsFriendListViewLisenter extends ListViewScrollListener {

	private View pinnedHeader;
	private NewsFriendsListView listView;
	
	public NewsFriendListViewLisenter(BaseAdapter adapter1, NewsFriendsListView listView, View pinnedHeader) {
		super(adapter1);
		
		this.pinnedHeader = pinnedHeader;
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		if (listView instanceof NewsFriendsListView) {
			((NewsFriendsListView) listView).updatePinnedHeader(firstVisibleItem);
		}
		
		// hide the pinned header while the list sits at the top in these states
		if (pinnedHeader != null) {
			// Header state 3, or any value not listed, leaves the header visible, as does a first
			// item index other than 0.
			if (this.listView.firstItemIndex == 0 
					&& (this.listView.getHeaderState() == 0
					|| this.listView.getHeaderState() == 1 
					|| this.listView.getHeaderState() == 2
					|| this.listView.getHeaderState() == 4
					|| this.listView.getHeaderState() == 5 
					|| this.listView.getHeaderState() == 6)) {
				pinnedHeader.setVisibility(View.GONE);
			} else {
				pinnedHeader.setVisibility(View.VISIBLE);
			}
		}
	}

}
