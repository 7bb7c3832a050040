/*
 * Extends ScrollOverListView with a header view held at the top of the list. onMeasure sizes the
 * header with the list's own measure specs. onLayout places it at the top and then calls
 * updatePinnedHeader, which onScroll also calls. updatePinnedHeader asks the adapter saved in
 * setAdapter for a state and then either lays the header at the top or shifts it up.
 * setPinnedHeader stores the header and requests a layout, and dispatchDraw only defers to the
 * parent.
 */
package com.meltavex.camera.android.friends.search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.meltavex.camera.android.friends.NewFriendsAdapter;
import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * List View that has pinned header.
 */
public class NewsFriendsListView extends ScrollOverListView {

	private View pinnedHeader;
	private boolean pinnedHeaderShown;
	private Context context;
	private NewFriendsAdapter friendsAdapter;
	private int pinnedHeaderHeight;
	private int pinnedHeaderWidth;
	public NewsFriendsListView(Context context) {
		super(context);
		init(context);
	}
	
	public NewsFriendsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public NewsFriendsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
		setVerticalFadingEdgeEnabled(false);
		setScrollingCacheEnabled(false);
		setDividerHeight(0);
		setCacheColorHint(0);
	
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	/**
	 * first is an adapter position. friendsAdapter is used without a null check, so an adapter
	 * must be set before a header is. With the gone state or any unlisted value, the header keeps
	 * its last position.
	 */
	public final void updatePinnedHeader(int first) {
		if (pinnedHeader != null) {
			switch (friendsAdapter.getPinnedHeaderState(first)) {
			case NewsFriendsListView$PinnedHeaderAdapter.PINNED_HEADER_GONE: 
				// don't do anything
				break;

			case NewsFriendsListView$PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			{
			
				friendsAdapter.configurePinnedHeader(pinnedHeader, first);
			
				View view = getChildAt(0);
				new StringBuilder("view =").append(view);
				if (view != null) {
					// push the header up by the part the first child no longer covers
					int bottom = view.getBottom();
					int header = pinnedHeader.getHeight();
					// Example: with a first child bottom of 30 and a header height of 50, y is
					// -20, so the header spans -20 to 30 and slides out as the row leaves. With a
					// bottom of 50 or more, y stays 0.
					int y = bottom < header ? bottom - header : 0;
					// Calling layout only when the top actually changes avoids repeating it on
					// every scroll event.
					if (pinnedHeader.getTop() != y) {
						pinnedHeader.layout(0, y, 
								pinnedHeaderWidth, 
								y + pinnedHeaderHeight);
					}
				}
				break;
			
			}
			
			case NewsFriendsListView$PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				friendsAdapter.configurePinnedHeader(pinnedHeader, first);
				pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			
				break;
			
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
			// After the header is reset to the top, the first visible position's state can push it
			// up again.
			updatePinnedHeader(getFirstVisiblePosition());
			
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The cached size is reused by every later layout call and stays 0 until a measure
			// pass runs with a header set.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();

		}		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (view instanceof NewsFriendsListView) {
			((NewsFriendsListView) view).updatePinnedHeader(firstVisibleItem);
		}
		
		if (pinnedHeader != null) {
			// This is the same visibility rule as NewsFriendListViewLisenter, applied through this
			// view's own fields.
			if (firstItemIndex == 0 && (getHeaderState() == 0
					|| getHeaderState() == 1 || getHeaderState() == 2
					|| getHeaderState() == 4 || getHeaderState() == 5 || getHeaderState() == 6)) {
				pinnedHeader.setVisibility(View.GONE);
			} else {
				pinnedHeader.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any adapter that is not a NewFriendsAdapter throws ClassCastException here, and null
		// leaves friendsAdapter null.
		friendsAdapter =  (NewFriendsAdapter) adapter;
	}

	public void setPinnedHeader(View view) {
		pinnedHeader = view;
		// The layout request makes onMeasure and onLayout run again, so the new header gets a size
		// and a position.
		requestLayout();
	}

}
