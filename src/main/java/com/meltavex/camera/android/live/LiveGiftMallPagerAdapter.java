/*
 * Pages the gift mall by splitting the gift list into pages of 8. Each page is a GridView with its
 * own LiveMallGiftAdapter, held in the parallel lists pageViews and pageAdapters, both indexed by
 * page. setGifts grows or shrinks these lists and hands each adapter its slice. Each page's tag
 * marks it pending, attached or detached: instantiateItem fills pending pages lazily, and
 * getItemPosition uses the tag to tell the ViewPager which pages to rebuild. Tapping a cell either
 * opens a treasure box dialog or passes the gift and the price label's right-edge window position
 * to the click listener.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 礼物商城适配器
 *
 */
public class LiveGiftMallPagerAdapter extends PagerAdapter {

	/**
	 * These values are stored as each GridView's tag.
	 */
	private static final int TAG_DETACHED = 0; //view未挂载
	private static final int TAG_ATTACHED = 1; //view被挂载
	private static final int TAG_PENDING = 2;  //挂起

	/** 每页显示的礼物数*/
	private static final int giftsPerPage = 8;
	
	/** viewPager页数 */
    private int pageCount = 0;
    
    Context context;
    long roomId;
    private List<GridView> pageViews = new ArrayList<GridView>();
    private List<LiveMallGiftAdapter> pageAdapters = new ArrayList<LiveMallGiftAdapter>();
    
    private List<LiveGift> gifts = new ArrayList<LiveGift>();				//礼物列表
    LiveGiftMallFragment$ILiveGiftCliked clickListener;
    
    /**
     * 
     * @param context 直播间的context
     * @param clickListener 礼物点击回调
     * @param roomId
     */
    public LiveGiftMallPagerAdapter(Context context, LiveGiftMallFragment$ILiveGiftCliked clickListener, long roomId) {
    	this.clickListener = clickListener;
    	this.context = context;
    	this.roomId = roomId;
	}
    
    /**创建一页的grid和它的adapter*/
    private GridView createPageView(){
    	// The adapter is appended to pageAdapters here, so the caller must append the page to
    	// pageViews in the same order to keep both lists aligned. New pages start out PENDING.
    	final GridView page = (GridView) View.inflate(context, R.layout.live_mall_gift_table, null);
		final LiveMallGiftAdapter adapter = new LiveMallGiftAdapter(context);
		page.setAdapter(adapter);
		page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LiveGift gift = adapter.getGiftAt(position);
				if (gift != null) {
					// Window x of the price label's right edge plus its y, handed to the listener
					// as the anchor point.
					int[] rect = new int[] {0, 0};
					TextView priceTv = (TextView) view.findViewById(R.id.price);
					priceTv.getLocationInWindow(rect);	
					rect[0] += priceTv.getWidth();
					
					//这个是百宝箱
					if (gift.giftType == LiveGift.TYPE_EXTRA && !TextUtils.isEmpty(gift.actUrl)) {
						// Extra-type gifts with a non-empty actUrl open the dialog instead of
						// reaching the listener. The context must be an Activity.
						OpLog.create("Bl").setSubKey("Ob").submit();
						new LiveRoomTreasureBoxDialog((Activity)context, gift.actUrl, roomId).show();
					
					//点击礼物回调
					}else if(null != clickListener) {
						clickListener.onGiftClicked(gift, rect);
					}
					
				}
			}
		});
		pageAdapters.add(adapter);
		page.setTag(TAG_PENDING);
		
		return page;
    }
    
    /**刷新adapter数据*/
    private void refreshAdapters(int oldPageCount){
	    // Page i shows gifts from i*8 up to at most (i+1)*8. With 20 gifts, page 2 shows gifts 16
	    // to 19.
	    for (int i = 0; i < oldPageCount; i++) {
	    	pageAdapters.get(i).setGifts(gifts.subList(i * giftsPerPage, Math.min((i + 1) * giftsPerPage, gifts.size())));
	    }
    }
    
    /** 创建View项*/
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		GridView page = pageViews.get(position);
		// A pending page gets its slice only on its first instantiation; after that it is marked
		// attached.
		if ((Integer)page.getTag() == TAG_PENDING) {
			pageAdapters.get(position).setGifts(gifts.subList(position * giftsPerPage, Math.min((position + 1) * giftsPerPage, gifts.size())));
		}
		page.setTag(TAG_ATTACHED);
		container.addView(page);
		return page;
	}

	/** 销毁View项*/
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// The guard matters because setGifts may already have dropped this page from pageViews
		// before the pager destroys it.
		if (position < pageViews.size()) {
			pageViews.get(position).setTag(TAG_DETACHED);
			container.removeView(pageViews.get(position));
		}
	}

	/** 判断是否为同一对象*/
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**设置礼物
	 * @param gifts 商城礼物
	 * @param viewPage UI
	 * */
	public final void setGifts(List<LiveGift> gifts, ViewPager viewPage) {
		// The caller's gifts are copied into this adapter's own list.
		this.gifts.clear();
		this.gifts.addAll(gifts);
		
		// The page count rounds up: 17 gifts give 3 pages, 16 give 2 and 0 give 0.
		int newPageCount = 0;
		
		//不能整除时多加一页
		if (gifts.size() % giftsPerPage == 0)
			newPageCount = gifts.size() / giftsPerPage;
		else
			newPageCount = gifts.size() / giftsPerPage + 1;
		
		Methods.logInfo("giftListResponse", " " + newPageCount + "  " + pageCount + "  " + pageViews.size());
		// On growth, new pages are appended as PENDING and only the old pages are refreshed; the
		// new ones fill themselves in instantiateItem.
		if (newPageCount > pageCount) {
			for (int i = pageCount; i < newPageCount; i++) {
				GridView page = createPageView();
				pageViews.add(page);
			}
			refreshAdapters(pageCount);
			pageCount = newPageCount;
			this.notifyDataSetChanged();
		//页数减少时需要重新设置adapter
		} else if (newPageCount < pageCount) {
		    // On shrink, the pager is detached first. Trailing pages are removed from the end
		    // backwards so lower indices stay valid, and each removed adapter has its receivers
		    // unregistered before the adapter is reattached.
		    viewPage.setAdapter(null);
			for (int i = pageCount - 1; i >= newPageCount && i < pageViews.size(); i--) {
				pageViews.remove(i);
				if (pageAdapters.get(i) != null) 
					pageAdapters.get(i).unregisterReceivers();
				pageAdapters.remove(i);
			}
			pageCount = newPageCount;
			viewPage.setAdapter(this);
			refreshAdapters(newPageCount);
			this.notifyDataSetChanged();
		} else {
			refreshAdapters(pageCount);
		}
	}
	
	/** 同步view和数据*/
	@Override
	public final int getItemPosition(Object object) {
		// Pages no longer in pageViews, or not attached, return POSITION_NONE so the pager
		// discards and re-instantiates them; all others keep their index.
		GridView gridview = (GridView)object;
		int index = pageViews.indexOf(gridview);
		if (index == -1) return PagerAdapter.POSITION_NONE;
		if ((Integer)gridview.getTag() != TAG_ATTACHED) return PagerAdapter.POSITION_NONE;
		
		return index;
	}
	
	/** 页数 */
	@Override
	public final int getCount() {
		return pageCount;
	}
}
