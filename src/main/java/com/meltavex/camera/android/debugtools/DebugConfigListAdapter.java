/*
 * Feeds a list of DebugInfoItem entries to an Android list view, showing each item's tag as the
 * row title and its formatted text as the row content. getView inflates a row only when no
 * recycled view is offered. It caches that row's views in a holder stored as the view tag and
 * reuses the holder on later calls. When choiceMode is above 1, a radio button marks the row at
 * the index given to setSelectedPosition; otherwise the radio is hidden.
 */
package com.meltavex.camera.android.debugtools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;

public class DebugConfigListAdapter extends BaseAdapter {
	private static final String TAG = "DebugSettingListAdapter";
	private Context mContext;
	private ArrayList<DebugInfoItem> items = null;
	private LayoutInflater inflater;
	/**
	 * -1 marks no row, because list positions start at 0.
	 */
	private int selectedPosition = -1;
	private int choiceMode = -1;

	public DebugConfigListAdapter(Context context,
			ArrayList<DebugInfoItem> items, int choiceMode) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.choiceMode = choiceMode;
	}

	private DebugConfigListAdapter$ViewHolder bindViewHolder(View view) {
		DebugConfigListAdapter$ViewHolder holder = new DebugConfigListAdapter$ViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.title);
		holder.contentView = (TextView) view.findViewById(R.id.content);
		view.findViewById(R.id.action_button);
		holder.radioButton = (RadioButton) view.findViewById(R.id.radio);
		return holder;
	}

	/**
	 * Only stores the index; rows pick it up the next time getView runs for them.
	 */
	public final void setSelectedPosition(int index) {
		selectedPosition = index;
	}

	@Override
	public int getCount() {
		// Counts the very list passed to the constructor, so later changes to that list show up
		// here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugConfigListAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.debug_configlist_item, null);
			if (convertView != null) {
				holder = bindViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = null;
			}
		} else {
			// A recycled row already carries the holder that setTag attached when the row was
			// first inflated.
			holder = (DebugConfigListAdapter$ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(items.get(position).getTag());
		holder.contentView.setText(items.get(position).getText());

		// Both branches set the check state because a recycled row keeps whatever state its
		// previous position left; for example, row 3 reused as row 0 would otherwise stay checked.
		if (choiceMode > 1) {
			if (position == selectedPosition) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
		} else {
			holder.radioButton.setVisibility(View.GONE);
		}

		return convertView;
	}
}
