/*
 * Supplies honor rows to an Android list view from the owning fragment's honors list. Each row is
 * inflated once, its child views are cached in a holder stored as the view tag, and it is sized
 * with layout parameters kept on the fragment, which also fills it through bindItem.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class HonorWallFragment$HonorListAdapter extends BaseAdapter
{
	private HonorWallFragment owner;

	public HonorWallFragment$HonorListAdapter(final HonorWallFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null honors list counts as empty, so the list shows no rows instead of failing.
		return (this.owner.honors == null) ? 0 : this.owner.honors.size();
	}

	private ProfileHonorModel getHonor(final int n) {
		// A missing list or an out-of-range position yields null instead of throwing, and getView
		// checks for that before binding.
		return (this.owner.honors != null && this.owner.honors.size() > n) ? this.owner.honors.get(n) : null;
	}

	public Object getItem(final int n) {
		return this.getHonor(n);
	}

	public long getItemId(final int n) {
		return n;
	}

	public View getView(final int n, View view, final ViewGroup viewGroup) {
		HonorWallFragment$HonorListHolder honorListHolder;
		if (view == null) {
			// Only a fresh row pays for inflation and view lookups; the holder set as its tag lets
			// recycled rows skip both.
			view = this.owner.inflater.inflate(R.layout.honor_list_item, null);
			honorListHolder = new HonorWallFragment$HonorListHolder(this.owner);
			honorListHolder.picture = (AutoAttachRecyclingImageView)view
					.findViewById(R.id.honor_image);
			honorListHolder.container = (FrameLayout)view
					.findViewById(R.id.honor_item_container);
			honorListHolder.titleText = (TextView)view
					.findViewById(R.id.honor_title_name);
			honorListHolder.titleText.setLayoutParams(this.owner.titleLayoutParams);
			honorListHolder.container.setLayoutParams(this.owner.containerLayoutParams);
			view.setTag((Object) honorListHolder);
		}
		else {
			honorListHolder = (HonorWallFragment$HonorListHolder) view.getTag();
		}
		final ProfileHonorModel honor = this.getHonor(n);
		if (honor != null) {
			this.owner.bindItem(honorListHolder, honor);
		}
		return view;
	}

}
