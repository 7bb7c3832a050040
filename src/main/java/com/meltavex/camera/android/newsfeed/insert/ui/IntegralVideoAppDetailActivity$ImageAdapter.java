/*
 * Grid adapter that shows one image per URL string. When no recycled view is offered, it builds an
 * AutoAttachRecyclingImageView sized from the activity's itemWidth and itemHeight. On every call
 * it loads the URL for the position into the view. Those sizes must be set before the grid first
 * asks for views.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.DisplayUtil;

import java.util.ArrayList;

public class IntegralVideoAppDetailActivity$ImageAdapter extends BaseAdapter {
    private IntegralVideoAppDetailActivity activity;
    private ArrayList<String> items = new ArrayList<String>();

    public IntegralVideoAppDetailActivity$ImageAdapter(
	    IntegralVideoAppDetailActivity activity, ArrayList<String> items) {
	super();
	this.activity = activity;
	this.items = items;
    }

    @Override
    public int getCount() {
	return this.items.size();
    }

    @Override
    public Object getItem(int position) {
	return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The position doubles as the id, since the list is indexed and has no other key.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// Layout params, background and padding are set only on new views, because a recycled view
	// already carries them.
	if (convertView == null) {
	    convertView = new AutoAttachRecyclingImageView(activity.mContext);
	    convertView
		    .setLayoutParams(new AbsListView.LayoutParams(
			    ((IntegralVideoAppDetailActivity) this.activity).itemWidth,
			    ((IntegralVideoAppDetailActivity) this.activity).itemHeight
				    - DisplayUtil.dipToPx(10.0F)));
	    convertView.setBackgroundColor(this.activity.getResources()
		    .getColor(2131558747));
	    ((AutoAttachRecyclingImageView) convertView)
		    .setScaleType(ImageView.ScaleType.FIT_XY);
	    convertView.setPadding(2, 0, 2, 0);
	}

	LoadOptions options = new LoadOptions();
	options.imageOnFail = 2130838283;
	options.stubImage = 2130838283;
	// The requested decode size is larger than the cell, itemHeight plus 20dip. FIT_XY then
	// stretches the bitmap to the cell's exact bounds.
	options.setSize(
		((IntegralVideoAppDetailActivity) this.activity).itemWidth,
		((IntegralVideoAppDetailActivity) this.activity).itemHeight
			+ DisplayUtil.dipToPx(20.0F));
	AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) convertView;
	image.loadImage(this.items.get(position), options, null);

	return convertView;
    }
}
