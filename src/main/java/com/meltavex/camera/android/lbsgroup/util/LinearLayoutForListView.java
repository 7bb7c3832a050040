/*
 * Provides a LinearLayout that fills itself from a BaseAdapter, giving list-style rows without
 * scrolling or view recycling.
 */
package com.meltavex.camera.android.lbsgroup.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	/**
	 * Call setAdapter first. Each call removes every child and builds one fresh view per position,
	 * passing null as convertView so no view is reused; with zero items the layout ends up empty.
	 */
	public final void bindAdapterViews(){
		int i = this.adapter.getCount();
		removeAllViews();
		for (int j = 0; j < i; j++)
			addView(this.adapter.getView(j, null, null), j);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
