/*
 * List adapter for public accounts. It keeps its own copy of the FriendItem rows, filled by
 * setItems, and builds each row from common_public_account_item with a view holder stored in the
 * view's tag. Each row shows a name, description, icon and avatar, hides its divider when it is
 * the last row, and sends clicks to the fragment's handler through
 * PublicAccountFragment$PageDiscoveryListAdapter$1.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class  PublicAccountFragment$PageDiscoveryListAdapter extends BaseCommonFriendsListAdapter {

	final PublicAccountFragment fragment;

	/**
	 * The adapter owns this list and only setItems changes it, so changes to a caller's list do
	 * not show until the next setItems.
	 */
	private  ArrayList<FriendItem>  items;
	public PublicAccountFragment$PageDiscoveryListAdapter(PublicAccountFragment  fragment,final Context context) {
		super(context);
		this.items = new ArrayList<FriendItem>();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Throws IndexOutOfBoundsException for positions outside 0 to getCount()-1.
	 */
	private FriendItem getItemAt(int position){
		return items.get(position);
	}

	/**
	 * Binds an already tagged row to items at position the same way getView does; the view must
	 * carry a CommonPublicAccountItemViewHolder tag.
	 */
	private void bindView(View convertView, int position) {
		CommonPublicAccountItemViewHolder holder = (CommonPublicAccountItemViewHolder)convertView.getTag();
		FriendItem item = getItemAt(position);

		if(holder!=null  &&  item!=null){
			if(position==getCount()-1)
				holder.dividerView.setVisibility(View.GONE);
			else 
				holder.dividerView.setVisibility(View.VISIBLE);

			final String name = item.name;
			final String headURL = item.headUrl;
			final String desc = item.desc;
			// An empty name clears the recycled row's previous name text.
			if (!TextUtils.isEmpty(name)) {
				holder.nameText.setText(name);
			} else {
				holder.nameText.setText("");
			}
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.descText.setText(desc);
			convertView.setOnClickListener(new PublicAccountFragment$PageDiscoveryListAdapter$1(this, item));
			if (holder.avatarImage != null) {
				holder.avatarImage.setImageDrawable(null);
			}
			super.loadImage(holder.avatarImage, headURL);
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever setItems reorders or resizes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// A row is inflated only when there is no view to recycle. Its child views are cached in a
		// holder stored as the tag, so later calls skip findViewById.
		if(convertView==null){
			CommonPublicAccountItemViewHolder holder = new CommonPublicAccountItemViewHolder();
			convertView = super.layoutInflater.inflate(R.layout.common_public_account_item,null);
			holder.avatarImage=(RoundedImageView) convertView.findViewById(R.id.common_public_account_item_head_image);
			holder.avatarImage.setCornerRadius(Methods.densityToPx(35));
			holder.nameText=(TextView) convertView.findViewById(R.id.common_public_account_item_title);
			holder.mIcon=(ImageView) convertView.findViewById(R.id.common_public_account_item_icon);
			holder.descText=(TextView) convertView.findViewById(R.id.common_public_account_item_description);
			convertView.findViewById(R.id.common_public_account_item_follow_button);
			holder.dividerView=(ImageView) convertView.findViewById(R.id.common_public_account_item_divider_text);
			convertView.setTag(holder);
		}
		CommonPublicAccountItemViewHolder holder = (CommonPublicAccountItemViewHolder)convertView.getTag();
		FriendItem item = getItemAt(position);

		if(holder!=null  &&  item!=null){
			// With three items, positions 0 and 1 show the divider and position 2 hides it.
			// Visibility is set both ways because rows are recycled.
			if(position==getCount()-1)
				holder.dividerView.setVisibility(View.GONE);
			else 
				holder.dividerView.setVisibility(View.VISIBLE);

			final String name = item.name;
			final String headURL = item.headUrl;
			final String desc = item.desc;
			if (!TextUtils.isEmpty(name)) {
				holder.nameText.setText(name);
			} else {
				holder.nameText.setText("");
			}
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.descText.setText(desc);
			// A new listener is attached on every bind, so a recycled row's click points at the
			// item it now shows.
			convertView.setOnClickListener(new PublicAccountFragment$PageDiscoveryListAdapter$1(this, item));
			// The old drawable is cleared before loading so a recycled row does not show the
			// previous account's avatar while headURL loads.
			if (holder.avatarImage != null) {
				holder.avatarImage.setImageDrawable(null);
			}
			super.loadImage(holder.avatarImage, headURL);
		}
		return convertView;
	}

	/**
	 * Replaces the contents of the list rather than the reference, then notifies the list view to
	 * redraw. A null list fails at addAll.
	 */
	public final void setItems(final ArrayList<FriendItem> list) {
		this.items.clear();
		this.items.addAll(list);
		this.notifyDataSetChanged();
	}
}
