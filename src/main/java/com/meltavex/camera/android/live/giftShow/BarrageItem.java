/*
 * Holds one barrage entry's offsets, speed and view holders. reset clears these so that
 * BarrageItemPool can hand the same item out again.
 */
package com.meltavex.camera.android.live.giftShow;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹幕条目
 */
public class BarrageItem {
	public int offsetX ;
	public int offsetY ;
	public int speed ;
	
	private String text;
	private int textColor, textSize;
	
	public viewHolder viewHolder = new viewHolder(this);
	public noticeHolder noticeHolder = new noticeHolder(this);
	
	/**
	 * Zeroes position and speed and empties whichever view exists. The views themselves are kept
	 * for reuse.
	 */
	public final void reset() {
		offsetX = offsetY = speed = 0;
		if (viewHolder.textView != null)
			viewHolder.textView.setText("");
		if (noticeHolder.container != null)
			noticeHolder.container.removeAllViews();
	}
	
	/**
	 * For plain barrage items the pool sets textView; for notice items it sets container on
	 * noticeHolder.
	 */
	static class viewHolder {
		private BarrageItem owner;
		
		public TextView textView;
		
		viewHolder(BarrageItem owner) {
		}
	}
	
	static class noticeHolder {
		public LinearLayout container;
		
		private BarrageItem owner;
		
		noticeHolder(BarrageItem owner) {
		}
		
	}
}
