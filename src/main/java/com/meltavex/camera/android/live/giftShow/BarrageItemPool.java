/*
 * Pools BarrageItem objects in two deques, one for plain items and one for notices. Each item is
 * held through a SoftReference, so the garbage collector can reclaim idle items under memory
 * pressure. obtainItem takes the front entry or builds a fresh item with its views, and
 * recycleItem resets an item and appends it to the back. init must run first: it stores the
 * context and inflater that view creation needs and decodes the seven gift bitmaps that
 * getBitmapByCode returns. destroy drops both pools and recycles the bitmaps.
 */
package com.meltavex.camera.android.live.giftShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.concurrent.LinkedBlockingDeque;

public class BarrageItemPool {

	private static final String TAG = BarrageItemPool.class.getSimpleName();

	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * LinkedBlockingDeque lets items be polled and added from different threads without extra
	 * locking.
	 */
	private LinkedBlockingDeque<SoftReference<BarrageItem>> itemPool = new LinkedBlockingDeque<SoftReference<BarrageItem>>();
	private LinkedBlockingDeque<SoftReference<BarrageItem>> noticePool = new LinkedBlockingDeque<SoftReference<BarrageItem>>();

	private Bitmap bitmaps[] = new Bitmap[7];

	/**
	 * Plain items get a single-line TextView that scrolls horizontally; notice items inflate a
	 * layout and keep its LinearLayout as the container. init must have set mContext and inflater.
	 */
	private void initItemViews(BarrageItem item,boolean isNotice) {
		if (!isNotice) {
			TextView textView = new TextView(mContext);
			item.viewHolder.textView = textView;
			textView.setSingleLine(true);
			textView.setHorizontalScrollBarEnabled(true);

			textView.setMovementMethod(ScrollingMovementMethod.getInstance());

		} else {
			View view = inflater.inflate(2130969142, null);

			LinearLayout container = (LinearLayout) view.findViewById(2131626524);

			item.noticeHolder.container = container;
		}
	}
	
	private void loadBitmaps(){
		bitmaps[0] = BitmapFactory.decodeResource(mContext.getResources(), 2130838982);
        bitmaps[1] = BitmapFactory.decodeResource(mContext.getResources(), 2130838983);
        bitmaps[2] = BitmapFactory.decodeResource(mContext.getResources(), 2130838980);
        bitmaps[3] = BitmapFactory.decodeResource(mContext.getResources(), 2130838981);
        bitmaps[4] = BitmapFactory.decodeResource(mContext.getResources(), 2130838984);
        bitmaps[5] = BitmapFactory.decodeResource(mContext.getResources(), 2130838985);
        bitmaps[6] = BitmapFactory.decodeResource(mContext.getResources(), 2130838979);
	} 
	
	private void recycleBitmaps(){
		// Only bitmaps that are present and not yet recycled are recycled and cleared, so calling
		// this twice does nothing the second time.
		for(int i =0;i<bitmaps.length;i++){
			if(bitmaps[i] != null && !bitmaps[i].isRecycled()){
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
	}

	/**
	 * A null item is ignored. After destroy the pools are null, so recycled items are simply
	 * dropped.
	 */
	public final void recycleItem(BarrageItem item, boolean isNotice) {
		if (item != null) {
			item.reset();
			if (isNotice) {
				if (noticePool != null)
					noticePool.addLast(new SoftReference<BarrageItem>(item));
			} else {
				if (itemPool != null)
					itemPool.addLast(new SoftReference<BarrageItem>(item));
			}
		}
	}

	/**
	 * Must not be called after destroy, because pollFirst would then run on a nulled deque.
	 */
	public final BarrageItem obtainItem(boolean isNotice) {
		SoftReference<BarrageItem> ref;
		if (isNotice)
			ref = noticePool.pollFirst();
		else
			ref = itemPool.pollFirst();

		// An empty pool, or a reference whose item has already been reclaimed, leads to a fresh
		// item with new views.
		if (ref == null || ref.get() == null) {
			BarrageItem item = new BarrageItem();
			
			initItemViews(item,isNotice);
			return item;
		} else {
			// get is read again because the referent can be cleared between the two reads; a null
			// result is handled by building a new item.
			BarrageItem item = ref.get();
			if (item == null) {
				item = new BarrageItem();
				initItemViews(item,isNotice);
			}
			return item;
		}
	}

	/**
	 * 在使用了该类的page或者activity退出时，释放该类对象
	 */
	public final void destroy() {
		if (itemPool != null) {
			itemPool.clear();
			itemPool = null;
		}
		if (noticePool != null) {
			noticePool.clear();
			noticePool = null;
		}
		recycleBitmaps();
	}

	/**
	 * 初始化对象
	 * 
	 * @param mContext
	 */
	public final void init(Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		loadBitmaps();
	}

	/**
	 * Maps seven gift type codes to the decoded bitmaps; for example, 520 returns bitmaps[3]. Any
	 * other code returns null, as do all codes after destroy.
	 */
	public final Bitmap getBitmapByCode(int giftType){
		
		Bitmap bitmap = null;
		if(giftType == 6){
			bitmap = bitmaps[0];
		}else if(giftType == 66){
			bitmap = bitmaps[1];
		}else if(giftType == 233){
			bitmap = bitmaps[2];
		}else if(giftType == 520){
			bitmap = bitmaps[3];
		}else if(giftType == 666){
			bitmap = bitmaps[4];
		}else if(giftType == 888){
			bitmap = bitmaps[5];
		}else if(giftType == 1314){
			bitmap = bitmaps[6];
		}
		return bitmap;
	}
}
