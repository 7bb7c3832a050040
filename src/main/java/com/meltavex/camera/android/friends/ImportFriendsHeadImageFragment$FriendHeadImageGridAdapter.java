/*
 * Grid adapter for the heads shown so far, in the order the result handler adds them. Items are
 * only appended, and addItem does not notify, so the caller follows it with notifyDataSetChanged.
 * getView binds a cell through ViewMapUtil and ViewHolder. It then loads the head as a square of
 * fragment.gridItemSize pixels, with the default head icon while loading and on failure.
 */
package com.meltavex.camera.android.friends;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.List;

class ImportFriendsHeadImageFragment$FriendHeadImageGridAdapter extends BaseAdapter {
	
	private ImportFriendsHeadImageFragment fragment;

	private List<ImportFriendsHeadImageFragment$FriendsHeadAndName> items = new ArrayList<ImportFriendsHeadImageFragment$FriendsHeadAndName>();
	
	public ImportFriendsHeadImageFragment$FriendHeadImageGridAdapter(ImportFriendsHeadImageFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	public final void addItem(ImportFriendsHeadImageFragment$FriendsHeadAndName item) {
		items.add(item);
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
		// The position serves as the id; positions stay stable because items are only appended.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImportFriendsHeadImageFragment$FriendsHeadAndName item = items.get(position);
		// bindClass returns the holder paired with the cell view that getView must return;
		// convertView is passed so an existing cell can be used.
		Pair<ImportFriendsHeadImageFragment$ViewHolder, View> holderAndView = ViewMapUtil.bindClass(ImportFriendsHeadImageFragment$ViewHolder.class, convertView);
		ImportFriendsHeadImageFragment$ViewHolder holder = holderAndView.first;
		holder.userName.setText(item.name);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.default_head_icon;
		options.imageOnFail = R.drawable.default_head_icon;
		// Both sides use the size computed in the fragment's onCreate, so the image load is sized
		// to one grid column.
		options.setSize(fragment.gridItemSize, fragment.gridItemSize);
		holder.headImage.loadImage(item.headUrl, options, null);
		
		return holderAndView.second ;
	}
	
	/**
	 * Fills a holder the same way getView does.
	 */
	private void bindHolder(ImportFriendsHeadImageFragment$ViewHolder holder,ImportFriendsHeadImageFragment$FriendsHeadAndName item){
		holder.userName.setText(item.name);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.default_head_icon;
		options.imageOnFail = R.drawable.default_head_icon;
		options.setSize(fragment.gridItemSize, fragment.gridItemSize);
		holder.headImage.loadImage(item.headUrl, options, null);
	}
}
