/*
 * Pages through a fixed list of views. Each page's key object is the view itself: instantiateItem
 * adds it to the container and destroyItem removes it, so isViewFromObject is an identity check.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmotionPageAdapter extends PagerAdapter {
	private List<View> pageViews;
	
	public EmotionPageAdapter(List<View> pageViews){
		this.pageViews = pageViews;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}
	

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// With a single page, the position is forced to 0, the only valid index.
		if(pageViews.size() <= 1){
			position = 0;
		}
		container.removeView(pageViews.get(position));
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	

	@Override
	public final int getCount() {
		return pageViews.size();
	}

}
