/*
 * Feeds a horizontal strip of frequent friends: every position except the last shows a friend's
 * head, name and a selected or unselected mark, and the last shows an action tile. Each cell is
 * inflated once and reused through a view holder stored as the layout's tag. Taps on any head
 * image go to the one listener set with setItemClickListener, and the tapped position travels in
 * the image's tag. The public selectedMap, keyed by user id, decides which mark a friend gets and
 * is updated by the caller.
 */
package com.meltavex.camera.android.friends.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AtFreqFriendsAdapter extends BaseAdapter {

	private ArrayList<FriendItem> friendItems;

	/**
	 * getView reads each shown friend's entry as a plain boolean, so every displayed user id needs
	 * an entry here.
	 */
	public Map<Long, Boolean> selectedMap = new HashMap<Long, Boolean>();

	private Context mContext;

	/**
	 * Reassigned on every getView call, so it only points at the holder of the cell bound most
	 * recently.
	 */
	private AtFreqFriendsAdapter$ViewHolder viewHolder = null;

	public AtFreqFriendsAdapter(Context mContext,
			ArrayList<FriendItem> friendItems) {
		super();
		this.mContext = mContext;
		this.friendItems = friendItems;
	}

	private View.OnClickListener itemClickListener;

	/**
	 * Takes the taps on a friend's head and on the action tile; the position is in the head's tag.
	 */
	public final void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return friendItems == null ? 0 : friendItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriendItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new cell is inflated and its three child views are looked up once, then kept in the
		// holder stored as the layout's tag.
		if (convertView == null) {
			LinearLayout layout = (LinearLayout) mInflater.inflate(
					R.layout.freq_friend_item, null);

			viewHolder = new AtFreqFriendsAdapter$ViewHolder(this);
			viewHolder.headImage = (AutoAttachRecyclingImageView) layout
					.findViewById(R.id.freq_friend_item_headimage);
			viewHolder.selectedIcon = (android.widget.ImageView) layout
					.findViewById(R.id.freq_friend_item_selected);
			viewHolder.mNameTxt = (android.widget.TextView) layout
					.findViewById(R.id.freq_friend_item_name);

			layout.setTag(viewHolder);

			convertView = layout;
		} else {
			viewHolder = (AtFreqFriendsAdapter$ViewHolder) convertView.getTag();
		}

		// An empty list returns the cell unfilled; getCount is zero then, so the list normally
		// asks for no cells.
		if (friendItems != null && friendItems.size() <= 0) {
			return convertView;
		}

		FriendItem item = friendItems.get(position);
		// With five items, positions 0 to 3 are friends and position 4, the last, becomes the
		// action tile.
		if (position < friendItems.size() - 1) {
			String headUrl = item.headUrl;
			String name = item.name;

			LoadOptions options = new LoadOptions();
			// The same default head is shown while the image loads and when loading fails.
			options.stubImage = R.drawable.ic_head_default_ip6;
			options.imageOnFail = R.drawable.ic_head_default_ip6;

			if (headUrl != null) {
				viewHolder.headImage.loadImage(headUrl, options, null);
			} else {
				viewHolder.headImage.loadImage("", options, null);
			}
			viewHolder.mNameTxt.setText(name);
			// onClick reads this tag back to find which item was tapped.
			viewHolder.headImage.setTag(position);
			viewHolder.headImage.setOnClickListener(itemClickListener);

			// Made visible again because a recycled cell may have been an action tile with the
			// mark hidden.
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			if (selectedMap != null && selectedMap.get(item.userId)) {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.edt_icon_at_right);
			} else {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.editpage_at_btn_off);
			}
		} else if (position == friendItems.size() - 2) {
			// 更多按钮
			viewHolder.headImage.setImageResource(R.drawable.selector_at_more);
			viewHolder.selectedIcon.setVisibility(View.GONE);
			viewHolder.mNameTxt.setMaxWidth(Methods.densityToPx(48));
			viewHolder.mNameTxt.setText(mContext.getString(R.string.at_more));
			viewHolder.headImage.setTag(position);
			viewHolder.headImage.setOnClickListener(itemClickListener);
		} else {
			// at好友历史
			viewHolder.headImage
					.setImageResource(R.drawable.selector_at_history);
			// The last position shows the action tile: the mark is hidden and the name is capped
			// at 48 density units converted to pixels.
			viewHolder.selectedIcon.setVisibility(View.GONE);
			viewHolder.mNameTxt.setMaxWidth(Methods.densityToPx(48));
			viewHolder.mNameTxt.setText(mContext
					.getString(R.string.at_more));
			viewHolder.headImage.setTag(position);
			viewHolder.headImage.setOnClickListener(itemClickListener);
		}

		return convertView;
	}

	public final FriendItem getFriendItem(int position) {
		// Returns null when there is no list; an out-of-range position throws from ArrayList.get.
		return friendItems == null ? null : friendItems.get(position);
	}
}
