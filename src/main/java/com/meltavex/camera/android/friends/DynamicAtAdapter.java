/*
 * Shows up to 100 FriendItems as rows, each with an avatar and a name. setItems copies the
 * caller's list into the adapter's own list and redraws. getView inflates a row once, keeps its
 * two views in a ViewHolder tag, and reloads both views on every bind.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class DynamicAtAdapter extends BaseAdapter {
	private ArrayList<FriendItem> items = new ArrayList<FriendItem>();
	private Context mContext;
	private LayoutInflater inflater;
	private int selectedIndex;

	public DynamicAtAdapter(Context context) {
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private static void reset(){
		
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? 0 : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_at_search_item,
					null);
			holder.avatarImage = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.dynamic_at_search_item_avatar);
			holder.name = (TextView) convertView
					.findViewById(R.id.dynamic_at_search_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FriendItem item = items.get(position);

		String url = item.headUrl;
		// A new LoadOptions is built on each bind, with default_image as both the placeholder and
		// the failure image.
		LoadOptions loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.default_image;
		loadOptions.imageOnFail = R.drawable.default_image;
		// A null headUrl is swapped for an empty string, so loadImage never receives null.
		if (url != null) {
			holder.avatarImage.loadImage(url, loadOptions, null);
		} else {
			holder.avatarImage.loadImage("", loadOptions, null);
		}
		String name = item.name;
		holder.name.setText(name);
		return convertView;
	}

	/**
	 * 最多保留前 100 项
	 */
	public final void setItems(ArrayList<FriendItem> items) {
		// A null argument is ignored, leaving the current rows in place with no redraw.
		if (items == null) {
			return;
		}
		this.items.clear();
		// Only the first 100 entries are kept: 150 items copy indices 0 to 99 and drop 50, while
		// 100 or fewer are copied whole. The copy is a separate list, so later changes to the
		// caller's list do not reach the adapter.
		if (items.size() > 100) {
			for (int i = 0; i < 100; i++) {
				this.items.add(items.get(i));
			}
		} else {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Stored in each row's tag so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		AutoAttachRecyclingImageView avatarImage;
		TextView name;
	}

	public interface OnAtItemSelectedListener {

	}
}
