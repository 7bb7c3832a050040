/*
 * Pager adapter over a fixed list of prebuilt views, each of which must be an
 * AutoAttachRecyclingImageView. instantiateItem loads the URL at the same index in the activity's
 * imageUrls into that view and attaches it. The views list and imageUrls must therefore line up by
 * index, with at least as many URLs as views.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

class IntegralVideoAppDetailActivity$GuidePagerAdapter extends
	PagerAdapter {

    private IntegralVideoAppDetailActivity activity;
    private ArrayList<View> views = new ArrayList<View>();

    private IntegralVideoAppDetailActivity$GuidePagerAdapter(
	    IntegralVideoAppDetailActivity strangerPageActivity,
	    ArrayList<View> views) {
	this.activity = strangerPageActivity;
	this.views = views;
    }

    @Override
    public int getCount() {
	return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
	// Each page's key object is the view itself, so identity comparison is enough.
	return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
	final AutoAttachRecyclingImageView item = (AutoAttachRecyclingImageView) views
		.get(position);
	LoadOptions options = new LoadOptions();
	// One drawable is used both while the image loads and when loading fails.
	options.imageOnFail = 2130838283;
	options.stubImage = 2130838283;
	item.loadImage(
		((IntegralVideoAppDetailActivity) this.activity).imageUrls
			.get(position), options, null);

	view.addView(item);
	return item;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object item) {
	// Removes by position from the list rather than using the item argument, which is the same
	// view.
	view.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {

	return super.getItemPosition(object);
    }

}
