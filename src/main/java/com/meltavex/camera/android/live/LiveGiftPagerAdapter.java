/*
 * Builds a fixed set of gift pages once, at construction. The list is split into pages of pageSize
 * gifts, each a GridView backed by a LiveGiftAdapter over its own sublist. The pager then attaches
 * and removes these prebuilt views by position. Tapping a cell passes the gift and the cell's
 * right-edge window position to the delegate.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.model.LiveGift;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftPagerAdapter extends PagerAdapter {
	/** viewPager页数 */
    private int pageCount = 0;
    
    /** 礼物列表 */
    private List<LiveGift> gifts;
    
    private List<GridView> pageViews;

    private FragmentActivity activity;

    private Context context;

    private static final int DEFAULT_PAGE_SIZE = 8;
    private static final int DEFAULT_COLUMNS   = 4;

    /**
     * Static sizes are read from application resources when the class loads. itemSize and
     * itemSpacing are the defaults the private constructor uses.
     */
    private static int defaultPageSize = 5;
    private static int defaultColumnCount = 5;
    private static int unusedSpacing;
    private static int itemSize = (int)(RenrenApplication.getContext().getResources().getDimension(R.dimen.live_room_top_bar_height));
    private static int itemSpacing = (int)(RenrenApplication.getContext().getResources().getDimension(2131230886));

    static {
        RenrenApplication.getContext().getResources().getDimension(2131231069);
    }
    
    private ViewGroup.LayoutParams layoutParams;
    
	/**
	 * Set to 1 by the public constructor and 2 by the private one, before buildPages runs, so that
	 * each LiveGiftAdapter receives it.
	 */
	private int from = 0;

    
    public LiveGiftPagerAdapter( Context context, List<LiveGift> gifts,
                                int pageSize, int columnCount,
                                int size, int spacing, LiveGiftMallFragment$ILiveGiftCliked delegate) {
    	
    	from = 1;
        buildPages( context, gifts, pageSize,
                   columnCount, size, spacing, delegate );
    }
    
    private LiveGiftPagerAdapter( Context context, List<LiveGift> gifts, LiveGiftMallFragment$ILiveGiftCliked delegate ) {
    	from = 2;
        buildPages( context, gifts, DEFAULT_PAGE_SIZE,
                   DEFAULT_COLUMNS, itemSize, itemSpacing, delegate );
    }
	
	private void buildPages( Context context, 
                              List<LiveGift> gifts,
                              int pageSize,
                              int columnCount,
                              int size,
                              int spacing,
                              final LiveGiftMallFragment$ILiveGiftCliked delegate )
    {
		Context mContext = context;
		pageViews = new ArrayList<GridView>();
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Rounds up and needs pageSize above zero. With 13 gifts and pageSize 8 there are 2 pages,
		// holding gifts 0 to 7 and 8 to 12.
		if (gifts.size() % pageSize == 0)
			pageCount = gifts.size()/pageSize;
		else
			pageCount = gifts.size()/pageSize + 1;
		for (int i = 0; i < pageCount; i++) {
			GridView page = (GridView) View.inflate(mContext, R.layout.live_gift_page_grid_view, null);
			page.setNumColumns(columnCount);
			page.setHorizontalSpacing(spacing);
			// subList is a view backed by the caller's list, so structural changes to that list
			// after construction invalidate these pages.
			final List<LiveGift> pageGifts = gifts.subList(i*pageSize, Math.min((i+1)*pageSize, gifts.size()));
			page.setAdapter(new LiveGiftAdapter(mContext, pageGifts, size,from));
			page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes this page's own sublist, not the whole gift list.
					LiveGift gift = pageGifts.get(position);
					int[] rect = new int[] {0, 0};
					view.getLocationInWindow(rect);
					rect[0] += view.getWidth();
					if( null != delegate ) {
						delegate.onGiftClicked(gift, rect);
					}
				}
			});
			pageViews.add(page);
		}
	}
	
	 @Override
	    public final Object instantiateItem(ViewGroup container, int position) {
	        GridView page = pageViews.get( position );

	        // A view can have only one parent, so a page still held by another pager is detached
	        // before addView.
	        if ( page.getParent() instanceof ViewPager ) {
	            ( (ViewPager) page.getParent() ).removeView( page );
	        }

	        container.addView(page);

	        return page;
	    }
	    
	    @Override
	    public final void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes the prebuilt page at this position; the page is kept for reuse.
	        container.removeView(pageViews.get(position));
	    }
	    
	    @Override
	    public final boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	    
	    @Override
	    public final int getCount() {
	        return pageCount;
	    }

}
