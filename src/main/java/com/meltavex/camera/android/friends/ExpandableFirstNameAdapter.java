/*
 * Lists index labels kept in a map from integer keys to strings, one row per key. setMap stores
 * the map and snapshots its keys into sortedKeys in the map's iteration order; getCount and
 * getView then read that snapshot. Each row's click hands the row's key, together with the friends
 * adapter, to an ExpandableFriendsListAdapter.IndexSelectListener.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableFirstNameAdapter extends BaseAdapter {
	private List<Integer> sortedKeys = new ArrayList<Integer>();

	private Map<Integer, String> nameMap = new TreeMap<Integer, String>();
	private LayoutInflater inflater;
	private Context mContext;
	private int firstVisibleIndex;
	private int lastVisibleIndex;

	private ExpandableFriendsListAdapter friendsListAdapter;

	public ExpandableFirstNameAdapter(Context context,
			ExpandableFriendsListAdapter friendsListAdapter) {
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		this.inflater = ((BaseActivity) context).getLayoutInflater();
		this.friendsListAdapter = friendsListAdapter;
	}

	/**
	 * A null map is ignored. The map is kept by reference and its keys are snapshotted here. No
	 * redraw is triggered, so rows change only when the caller calls notifyDataSetChanged.
	 */
	public final void setMap(Map<Integer, String> map) {
		if (map == null) {
			return;
		}
		this.nameMap = map;
		for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
		}

		// Row order follows the map's key iteration. For example, a TreeMap {3:"C", 1:"A"} gives
		// sortedKeys [1, 3], so position 0 shows "A".
		sortedKeys.clear();
		sortedKeys.addAll(nameMap.keySet());
	}

	private void refreshKeys() {
		sortedKeys.clear();
		sortedKeys.addAll(nameMap.keySet());
	}

	private void bindNameView(NameViewHolder holder, int position) {
		holder.nameText.setText(nameMap.get(sortedKeys.get(position)));
		// 字母响应点击事件
		final int index = sortedKeys.get(position);
		holder.container
				.setOnClickListener(new ExpandableFriendsListAdapter.IndexSelectListener(
						friendsListAdapter, index));
	}

	@Override
	public int getCount() {
		return sortedKeys.size();
	}

	@Override
	public Object getItem(int position) {
		// Rebuilds sortedKeys from the map's current keys before the lookup, so map changes made
		// since setMap are picked up here.
		sortedKeys = new ArrayList<Integer>(nameMap.keySet());
		return sortedKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder holder = null;
		if (convertView == null) {
			holder = new NameViewHolder();
			convertView = inflater.inflate(
					R.layout.expandable_friend_first_name_item, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.list_count_letter_item_container);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.letter_text);
			convertView.setTag(holder);
		} else {
			holder = (NameViewHolder) convertView.getTag();
		}

		// Position maps to a key, and the key to its label. With sortedKeys [1, 3], position 1
		// shows nameMap.get(3).
		holder.nameText.setText(nameMap.get(sortedKeys.get(position)));
		// 字母响应点击事件
		final int index = sortedKeys.get(position);
		// A new listener is attached on each bind, so a recycled row always points at its current
		// key.
		holder.container
				.setOnClickListener(new ExpandableFriendsListAdapter.IndexSelectListener(
						friendsListAdapter, index));
		return convertView;
	}

	class NameViewHolder {
		/**
		 * 首字母索引视图
		 */
		LinearLayout container;
		/**
		 * 首字母文字
		 */
		TextView nameText;

	}
}
