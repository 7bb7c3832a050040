/*
 * Grid adapter for the member cells of the settings screen. setData takes a list of member items
 * (type 1) and appends an add cell (type 2) when there are fewer than 100 entries. It adds a
 * remove cell (type 3) when the current user owns the group and there are more than 2 entries,
 * then type-4 padding to fill the last row of 4. getView binds each type and shows or hides parts
 * by mode: in mode 0 members, add and remove cells show without delete icons, and in mode 1 only
 * members show, with delete icons.
 */
package com.meltavex.camera.android.chat;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ChatSettingFragment$GroupMembersAdapter extends BaseAdapter {
	/**
	 * Row width of the grid; setData pads to the same width of 4.
	 */
	private static final int columnCount = 4;
	final ChatSettingFragment fragment;
	/**
	 * 0 or 1, changed through setMode by the remove cell, exitEditMode and the grid item listener.
	 */
	private int mode = 0;
	/**
	 * Number of type-4 cells that setData appended; getMemberCount subtracts it.
	 */
	private int paddingCount = 0;
	/**
	 * setData keeps the caller's list itself, not a copy, and appends its extra cells to it.
	 */
	private List<GroupMemberItem> items;

	ChatSettingFragment$GroupMembersAdapter(ChatSettingFragment fragment) {
		super();

		this.items = new ArrayList<GroupMemberItem>();
		this.fragment = fragment;
	}

	/**
	 * Applies the same per-type binding and visibility rules as getView to a given holder.
	 */
	private void bindItem(ChatSettingFragment$ViewHolder holder, final GroupMemberItem item) {
		LoadOptions options;
		switch (item.getType()) {
		case 1:
			options = new LoadOptions();
			options.stubImage = 2130837879;
			options.imageOnFail = 2130837879;
			if (item.getHeadUrl() != null) {
				holder.image.loadImage(item.getHeadUrl(), options, null);
			} else {
				holder.image.loadImage("", options, null);
			}
			holder.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$1(this, item));
			holder.userName.setText(item.getUserName());
			holder.deleteIcon
					.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$2(this, item));
			break;
		case 2:
			holder.image.setImageResource(2130837720);
			holder.userName.setText(2131428144);
			holder.image
					.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$3(this));
			break;
		case 3:
			holder.image.setImageResource(2130837723);
			holder.userName.setText(2131428147);
			holder.image
					.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$4(this));
			break;
		default:
			break;
		}

		if (this.mode == 0 && item.getType() != 4) {
			holder.image.setVisibility(View.VISIBLE);
			holder.userName.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		} else if (this.mode == 1 && item.getType() == 1) {
			holder.image.setVisibility(View.VISIBLE);
			holder.userName.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.INVISIBLE);
			holder.userName.setVisibility(View.INVISIBLE);
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}

		if (item.getUserId() == Variables.user_id) {
			holder.deleteIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends count type-4 cells without changing paddingCount.
	 */
	private void addPlaceholders(int count) {
		for (int i = 0; i < count; i++) {
			GroupMemberItem pad = new GroupMemberItem();
			pad.setType(4);
			this.items.add(pad);
		}
	}

	/**
	 * Total cells minus padding and the add and remove cells that are present. ChatSettingFragment$4
	 * uses it to tell member cells from the rest.
	 */
	final int getMemberCount() {
		// Example: 5 members plus the add and remove cells make 7 entries; 1 padding cell brings
		// the size to 8, and 8 - 1 - 2 gives 5.
		int count = this.items.size() - this.paddingCount;
		for (GroupMemberItem item : this.items) {
			if (item.getType() == 2 || item.getType() == 3) {
				count--;
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((long) position);
	}

	public final int getMode() {
		return this.mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberItem item = (GroupMemberItem) this.items.get(position);
		LoadOptions options;
		// bindClass is given convertView; pair.first is the holder filled from its ViewMapping
		// ids, and pair.second is the view to return.
		Pair pair = ViewMapUtil.bindClass(
				ChatSettingFragment$ViewHolder.class, convertView);
		ChatSettingFragment$ViewHolder vh = (ChatSettingFragment$ViewHolder) pair.first;
		switch (item.getType()) {
		case 1:
			options = new LoadOptions();
			options.stubImage = 2130837879;
			options.imageOnFail = 2130837879;
			// A null head URL is passed as an empty string instead; the stub and failure images
			// are set on the options above.
			if (item.getHeadUrl() != null) {
				vh.image.loadImage(item.getHeadUrl(), options, null);
			} else {
				vh.image.loadImage("", options, null);
			}
			// Listeners are set again on every bind because a reused convertView may still hold
			// listeners for another item.
			vh.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$1(this, item));

			vh.userName.setText(item.getUserName());
			vh.deleteIcon.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$2(this, item));
			break;
		// Add cell.
		case 2:
			vh.image.setImageResource(2130837720);
			vh.userName.setText(2131428144);
			vh.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$3(this));

			break;
		// Remove cell.
		case 3:
			vh.image.setImageResource(2130837723);
			vh.userName.setText(2131428147);
			vh.image.setOnClickListener(new ChatSettingFragment$GroupMembersAdapter$4(this));
			break;
		default:
			break;
		}

		// Padding cells stay invisible in both modes; in mode 1 the add and remove cells hide as
		// well, leaving only members, now with delete icons.
		if (this.mode == 0 && item.getType() != 4) {
			vh.image.setVisibility(View.VISIBLE);
			vh.userName.setVisibility(View.VISIBLE);
			vh.deleteIcon.setVisibility(View.INVISIBLE);
		} else if (this.mode == 1 && item.getType() == 1) {
			vh.image.setVisibility(View.VISIBLE);
			vh.userName.setVisibility(View.VISIBLE);
			vh.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			vh.image.setVisibility(View.INVISIBLE);
			vh.userName.setVisibility(View.INVISIBLE);
			vh.deleteIcon.setVisibility(View.INVISIBLE);
		}

		// The current user's own cell never gets a delete icon; GONE here overrides the mode rules
		// above.
		if (item.getUserId() == Variables.user_id) {
			vh.deleteIcon.setVisibility(View.GONE);
		}

		return (View) pair.second;
	}

	/**
	 * The caller's list grows by the extra cells. Callers must redraw after this, as initView and
	 * ChatSettingFragment$8$1 do.
	 */
	public final void setData(List<GroupMemberItem> items) {
		this.items = items;
		// The add cell is left out once the list already holds 100 or more entries.
		if (this.items.size() < 100) {
			GroupMemberItem addItem = new GroupMemberItem();
			addItem.setType(2);
			this.items.add(addItem);
		}

		// Example: the owner, one member and the add cell make 3 entries, which is enough for a
		// remove cell; with the owner alone and the add cell there are only 2, so none is added.
		if ((this.fragment.messageSource == MessageSource.GROUP)
				&& (this.fragment.room.roomOwner != null)
				&& (Long.parseLong(this.fragment.room.roomOwner.userId) == Variables.user_id)
				&& this.items.size() > 2) {
			GroupMemberItem removeItem = new GroupMemberItem();
			removeItem.setType(3);
			this.items.add(removeItem);
		}

		// Rounds up to the next multiple of 4: 6 entries give (5/4+1)*4-6 = 2 padding cells, 8
		// give 0, and 1 gives 3.
		this.paddingCount = ((this.items.size() - 1) / 4 + 1) * 4
				- this.items.size();
		for (int i = 0; i < this.paddingCount; ++i) {
			GroupMemberItem pad = new GroupMemberItem();
			pad.setType(4);
			this.items.add(pad);
		}
	}

	/**
	 * Takes effect only on the next redraw, so callers follow it with notifyDataSetChanged.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
}
