/*
 * Base list adapter holding its own copy of the rows that subclasses render; replaceItems swaps
 * the whole contents, clearing on null, then redraws. Item ids are simply positions.
 */
package com.meltavex.camera.android.discover;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoverRankBaseAdapter extends BaseAdapter {

	private List<DiscoverOnlineStarInfo> items = new ArrayList<DiscoverOnlineStarInfo>();

	public void replaceItems(List<DiscoverOnlineStarInfo> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
