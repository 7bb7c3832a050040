/*
 * Adapter for the horizontal grid of chosen friends at the bottom of the screen. setData rebuilds
 * its items from the fragment's selectedItems: one avatar per friend plus a final add-sign cell,
 * so after setData the count is the number of selections plus one. getView draws a clickable
 * avatar for each friend cell and an inert add icon for the last cell. Tapping an avatar deselects
 * that friend through the fragment.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.FriendSelectMemberItem;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人界面下方选择区的，GridView适配器
 */
class AddToBlackListFragment$SelectContactGridAdapter extends BaseAdapter {

	final AddToBlackListFragment fragment;

	/**
	 * The fragment calls setData(null) in initSelectedBar, so the strip starts with only the add
	 * cell.
	 */
	List<FriendSelectMemberItem> selectedMembers = new ArrayList<FriendSelectMemberItem>();

	AddToBlackListFragment$SelectContactGridAdapter(AddToBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return selectedMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return selectedMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendSelectMemberItem item = selectedMembers.get(position);
		AddToBlackListFragment$SelectContactGridAdapter$ViewHolder holder;

		// A null convertView is inflated and gets a new holder; a recycled one reuses the holder
		// kept in its tag.
		if (convertView == null) {
			holder = new AddToBlackListFragment$SelectContactGridAdapter$ViewHolder(this);
			convertView = fragment.layoutInflater.inflate(
					R.layout.contact_select_grid_item, null);
			holder.imageView = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.friend_head_photo);

			convertView.setTag(holder);
		} else {
			holder = (AddToBlackListFragment$SelectContactGridAdapter$ViewHolder) convertView.getTag();
		}

		// 类型1为已选好友，其余为加号
		if (item.getType() == 1) {
			holder.imageView.setTag(item.getHeadUrl());
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.common_default_head;
			options.imageOnFail = R.drawable.common_default_head;

			// A null head URL becomes an empty string, so loadImage always gets a non-null URL;
			// the default head is set as both the stub and the failure image.
			if (item.getHeadUrl() != null)
				holder.imageView.loadImage(item.getHeadUrl(), options, null);
			else
				holder.imageView.loadImage("", options, null);

			// A new listener is attached on each bind, so a recycled cell that earlier showed
			// another friend deselects the friend it shows now.
			holder.imageView
					.setOnClickListener(new AddToBlackListFragment$SelectContactGridAdapter$1(this, item));

		} else {
			holder.imageView.setImageResource(R.drawable.contact_add_member);
			// A recycled view may still carry a friend's listener from an earlier bind, so the add
			// cell clears it and turns clicking off.
			holder.imageView.setOnClickListener(null);
			holder.imageView.setClickable(false);

		}
		return convertView;
	}

	/**
	 * 刷新数据
	 * 
	 * @param members
	 *            最新数据
	 */
	public final void setData(List<FriendItem> members) {
		// Clearing first means each call replaces the whole list, and null members leave only the
		// add cell; two friends, for example, give three items: two avatars, then the add cell.
		selectedMembers.clear();
		if (members != null) {
			for (FriendItem item : members) {
				selectedMembers.add(new FriendSelectMemberItem(item.userId,
						item.headUrl));
			}
		}

		// 把加号作为最后一个
		FriendSelectMemberItem add = new FriendSelectMemberItem();
		add.setType(2);
		selectedMembers.add(add);
	}
}
