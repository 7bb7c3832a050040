/*
 * Backs a list of blacklisted friends. getView builds or reuses a row, then bindItemView fills the
 * name, avatar and divider and wires listeners that call removeFromBlacklist or openUserProfile.
 * Removal goes out as a network request whose reply, handled on the UI thread, edits the items
 * list and tells the change listener whether it is empty. setItems stores the caller's list
 * reference rather than a copy.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class BlackListFriendAdapter extends BaseAdapter {

	Context context;
	ArrayList<BlackListFriendMode> items;
	BaseFragment fragment;
	/**
	 * Chooses between 145 and 275 scaled units as the name's maximum width in bindItemView.
	 */
	public boolean selectionMode = true;
	BlackListAdapterChangeListener changeListener = null;

	public BlackListFriendAdapter(Context context, BlackListFriendFragment fragment, BlackListAdapterChangeListener listener) {
		this.context = context;
		this.fragment = fragment;
		this.changeListener = listener;
	}

	private void bindItemView(View convertView, BlackListFriendMode mode,
			final int pos) {

		final BlackListFriendMode friend = mode;
		BlackListFriendAdapter$BlackListFriendHolder holder = (BlackListFriendAdapter$BlackListFriendHolder) convertView
				.getTag();

		holder.name.setSingleLine();
		holder.name.setEllipsize(TextUtils.TruncateAt.END);

		if (selectionMode) {
			// Scales by Variables.density and rounds to nearest: density 2.0 gives 145 * 2 + 0.5 =
			// 290.5, truncated to 290.
			final int maxWidth = (int) (145 * Variables.density + 0.5f);
			holder.name.setMaxWidth(maxWidth);
		} else {
			final int maxWidth = (int) (275 * Variables.density + 0.5f);
			holder.name.setMaxWidth(maxWidth);
		}

		holder.name.setText(friend.getName());

		LoadOptions options = new LoadOptions();
		options.stubImage = 2130837879;
		options.imageOnFail = 2130837879;
		if (friend.getHeadUrl() != null) {
			holder.avatar.loadImage(friend.getHeadUrl(), options, null);
		} else {
			holder.avatar.loadImage("", options, null);
		}

		// Listeners are recreated on every bind because a recycled row would otherwise keep the
		// previous friend's callbacks.
		holder.avatar.setOnClickListener(new BlackListFriendAdapter$1(this, friend));

		holder.removeButton.setOnClickListener(new BlackListFriendAdapter$2(this, friend));

		holder.removeIcon.setOnClickListener(new BlackListFriendAdapter$3(this, friend));

		convertView.setOnClickListener(new BlackListFriendAdapter$4(this, friend));

        // The last row gets a different divider background; with 3 items, positions 0 and 1 get
        // the first drawable and position 2 the second.
        if(pos != getCount() -1){
        	holder.divider.setBackgroundResource(2130840303);
          }else {
        	  holder.divider.setBackgroundResource(2130840302);
          }
	}

	private void setClickListeners(BlackListFriendAdapter$BlackListFriendHolder holder, BlackListFriendMode mode, View view) {
		holder.avatar.setOnClickListener(new BlackListFriendAdapter$1(this, mode));
		holder.removeButton.setOnClickListener(new BlackListFriendAdapter$2(this, mode));
		holder.removeIcon.setOnClickListener(new BlackListFriendAdapter$3(this, mode));
		view.setOnClickListener(new BlackListFriendAdapter$4(this, mode));
	}

	public final void setItems(ArrayList<BlackListFriendMode> c) {
		items = c;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setItems is called.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// While items is null getCount reports 0, so the list widget has no rows to ask for.
		if (items == null) {
			return null;
		}

		// A new row gets its holder as tag; a recycled row already carries one, which bindItemView
		// reads back.
		if (convertView == null) {
			BlackListFriendAdapter$BlackListFriendHolder holder = new BlackListFriendAdapter$BlackListFriendHolder(this);
			view = holder.itemView;
			view.setTag(holder);
		} else {
			view = convertView;
		}

		BlackListFriendMode friend = items.get(position);
		bindItemView(view, friend, position);

		return view;
	}

	protected final void removeFromBlacklist(
			final BlackListFriendMode blackListFriendMode) {
		// The user id is sent as its decimal string; for id 12345 the request carries "12345".
		ServiceProvider.removeFromBlocklist(new BlackListFriendAdapter$5(this, blackListFriendMode),
				String.valueOf(blackListFriendMode.getUserId()), false);
	}

	protected final void openUserProfile(BlackListFriendMode blackListFriendMode) {

		UserFragment2.openProfileWithHead(context,
				blackListFriendMode.getUserId(), blackListFriendMode.getName(),
				blackListFriendMode.getHeadUrl());
	}

	protected final void clear() {
		// Empties the list in place, so the same list object stays attached; a null list is left
		// alone.
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

}
