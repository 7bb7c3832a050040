/*
 * Adapts a list of stamps for search in one of two modes fixed at construction. FROM_LIST shows a
 * name row with a divider for every stamp, while suggest mode picks the row layout from each
 * stamp's type. getItemViewType and getViewTypeCount make the list view pass getView only recycled
 * rows of the same type. getView reads back each row's SearchStampViewHolder from the view tag and
 * binds it to the stamp at that position.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.LinkedList;
import java.util.List;

public class SearchStampAdapter extends BaseAdapter {
	private Context context;
	private List<Stamp> stamps = new LinkedList<Stamp>();
	private LayoutInflater inflater = null;
	private LoadOptions loadOptions;
	/**
	 * Values for the constructor's type argument, compared against from in getView. The suggest
	 * branch tests the literal 0, which equals FROM_SUGGEST.
	 */
	public static int FROM_SUGGEST = 0;
	public static int FROM_LIST = 1;
	private int from = -1;

	public SearchStampAdapter(Context context, int type) {

		inflater = LayoutInflater.from(context);
		from = type;

	}

	private void updateDivider(SearchStampViewHolder holder, int position) {
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * getItemViewType returns the stamp type, so every stamp's kind must lie in 0..3 for BaseAdapter's
	 * view recycling.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return stamps.get(position).type;
	}

	/**
	 * Keeps the given list itself rather than a copy, so getCount and getView read that same list.
	 * A null list makes getCount throw.
	 */
	public final void setStamps(List<Stamp> stamps) {
		this.stamps = stamps;
		notifyDataSetChanged();
	}

	public int getCount() {
		return stamps.size();
	}

	public Object getItem(int position) {
		return stamps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchStampViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchStampViewHolder();
			if (from == FROM_LIST) {
				convertView = inflater.inflate(
						R.layout.photo_stamp_suggest_item, null);
				holder.nameView = (TextView) convertView
						.findViewById(2131624677);
				holder.divider = convertView.findViewById(R.id.divider);
			} else if (from == 0) {
				// In suggest mode this first inflation stays as the row only when the type matches
				// no case below; types 0 to 2 replace it with their own layout. Type 0 has just a
				// name, so its holder leaves stampImage and divider null, while types 1 and 2 fill
				// both.
				convertView = inflater.inflate(2130969366, null);
				switch (getItemViewType(position)) {
				case 0:
					convertView = inflater.inflate(
							R.layout.photo_stamp_add_item, null);
					holder.nameView = (TextView) convertView
							.findViewById(2131624677);
					break;
				case 1:
					convertView = inflater.inflate(2130969367, null);
					holder.stampImage = (AutoAttachRecyclingImageView) convertView
							.findViewById(R.id.stamp_image);
					holder.nameView = (TextView) convertView
							.findViewById(2131624677);
					holder.divider = convertView.findViewById(R.id.divider);
					break;
				case 2:
					convertView = inflater.inflate(2130969366, null);
					holder.stampImage = (AutoAttachRecyclingImageView) convertView
							.findViewById(R.id.stamp_image);
					holder.nameView = (TextView) convertView
							.findViewById(2131624677);
					holder.divider = convertView.findViewById(R.id.divider);
					break;
				default:
					break;
				}

			}

			convertView.setTag(holder);
		} else {
			holder = (SearchStampViewHolder) convertView.getTag();
		}

		if (from == FROM_LIST) {
			holder.nameView.setText(stamps.get(position).name);
			// With 5 stamps, only position 4 hides its divider. A row reused away from the end
			// gets its divider made visible again.
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		} else if (from == 0) {
			// Binding repeats the type switch so it touches only fields the inflated layout has.
			// Types 1 and 2 also load the stamp's tinyUrl, and other types bind nothing.
			switch (getItemViewType(position)) {
			case 0:
				holder.nameView.setText(stamps.get(position).name);
				break;
			case 1:
				holder.nameView.setText(stamps.get(position).name);
				holder.stampImage.loadImage(stamps.get(position).tinyUrl);
				break;
			case 2:
				holder.nameView.setText(stamps.get(position).name);
				holder.stampImage.loadImage(stamps.get(position).tinyUrl);
				break;
			default:
				break;
			}
		}
		return convertView;
	}

}
