/*
 * Feeds the horizontal strip of selected friends. Each entry is a FriendSelectMemberItem built
 * from a selected friend's id and head URL, and one placeholder follows the last entry. Type 1
 * entries load an avatar and get a click listener; any other type shows the default add-friend
 * image and cannot be clicked. refreshSelectedBar calls setData with selectedItems and gives the
 * grid selectedItems.size() + 1 columns, which equals getCount.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.FriendSelectMemberItem;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LbsInviteFrientsFragment$SelectContactGridAdapter extends BaseAdapter {

	List<FriendSelectMemberItem> items;
	 final LbsInviteFrientsFragment fragment;

	 private LbsInviteFrientsFragment$SelectContactGridAdapter(LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
        items = new ArrayList<FriendSelectMemberItem>();
    }
	
	/**
	 * The byte parameter only gives the fragment a package-visible constructor; the one-argument
	 * constructor is private.
	 */
	LbsInviteFrientsFragment$SelectContactGridAdapter(LbsInviteFrientsFragment fragment,byte unused) {
		this(fragment);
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
		// Ids are positions, so they change whenever setData rebuilds the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		new StringBuilder("SelectContactGridAdapter getView lposition = ")
		.append(position);
		FriendSelectMemberItem item = items.get(position);
		LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder holder;
		// View recycling: a new cell inflates the avatar layout and stores its holder in the tag,
		// and a recycled cell reuses that holder.
		if (view == null) {
			holder = new LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder(this,(byte) 0);
			view = fragment.layoutInflater.inflate(R.layout.selected_contact_bar_avatar_item, null);
			holder.imageView = ((AutoAttachRecyclingImageView) view.findViewById(R.id.selected_contact_bar_avatar));
			view.setTag(holder);
		} else {
			holder = (LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder) view.getTag();
		}
		// Friend entries whose type is 1 show an avatar; the placeholder that setData appends has
		// type 2 and goes to the else branch.
		if (item.getType() == 1) {
			holder.imageView.setTag(item.getHeadUrl());
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.common_default_head;
			options.imageOnFail = R.drawable.common_default_head;
			// A null head URL is replaced by an empty string, so the load falls back on the
			// default head, which is set as both stub and failure image.
			if (item.getHeadUrl() != null) {
				holder.imageView.loadImage(item.getHeadUrl(),options, null);
			}else{
				holder.imageView.loadImage("",options, null);
			}
			holder.imageView
					.setOnClickListener(new LbsInviteFrientsFragment$SelectContactGridAdapter$1(this,item));
		} else {
			holder.imageView.setImageResource(R.drawable.default_addfrienddefault_160);
			// The listener and clickable flag are cleared because a recycled view may come from an
			// avatar cell that had a click listener.
			holder.imageView.setOnClickListener(null);
			holder.imageView.setClickable(false);
		}

		return view;
	}

	/**
	 * Rebuilds the list from scratch on each call. A null list gives just the placeholder, as on
	 * the first call from onViewCreated; 3 friends give getCount 4.
	 */
	public final void setData(List<FriendItem> entries) {
		this.items.clear();
		if (entries != null) {
			new StringBuilder("SelectContactGridAdapter setData list.size = ")
					.append(entries.size());
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				FriendItem friend = (FriendItem) iterator.next();
				this.items.add(new FriendSelectMemberItem(friend.userId,
						friend.headUrl));
			}
		}
		FriendSelectMemberItem placeholder = new FriendSelectMemberItem();
		placeholder.setType(2);
		this.items.add(placeholder);
		notifyDataSetChanged();
	}
}
