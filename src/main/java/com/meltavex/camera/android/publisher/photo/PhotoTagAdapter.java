/*
 * Shows UploadPhotoTagItem entries in a list, using one of two row layouts chosen by each item's
 * type: type 0 has an avatar and a name, type 1 only a name. Names are highlighted through
 * PinyinSearch, and setData swaps in a new list and refreshes.
 */
package com.meltavex.camera.android.publisher.photo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagAdapter extends BaseAdapter {
	
	/**
	 * The adapter owns this list, and setData copies into it, so later changes to the caller's
	 * list are not shown.
	 */
	private List<UploadPhotoTagItem> items;
	private LayoutInflater inflater;
	private LoadOptions options;
	
	public PhotoTagAdapter(BaseActivity activity) {
		inflater = activity.getLayoutInflater();
		items = new ArrayList<UploadPhotoTagItem>();
		// Avatar loads show the default head image while loading and on failure.
		options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public final UploadPhotoTagItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, matching the type values 0 and 1. Every item's type must be one of them.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadPhotoTagItem item = items.get(position);
		PhotoTagAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new PhotoTagAdapter$ViewHolder();
			// A recycled view always comes from the same type, so its holder matches the layout.
			// Type 1 rows leave imageView null and skip the image step.
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(R.layout.tag_item, null);
				holder.imageView = (RoundedImageView) convertView.findViewById(R.id.head_image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
			} else if (getItemViewType(position) == 1) {
				convertView = inflater.inflate(R.layout.tag_friend_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
			}
			convertView.setTag(holder);
		} else {
			holder = (PhotoTagAdapter$ViewHolder) convertView.getTag();
		}
		holder.name.setText(PinyinSearch.highlightMatches(item, R.color.input_publisher_beyond_red));
		if (holder.imageView != null) {
			// An empty or null url hides the avatar rather than leaving a recycled image in place.
			if (!TextUtils.isEmpty(item.url)) {
				holder.imageView.loadImage(item.url, options, null);
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	
	

	public final void setData(List<UploadPhotoTagItem> items) {
		this.items.clear();;
		this.items.addAll(items);
		notifyDataSetChanged();
	}
}
