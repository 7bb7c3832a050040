/*
 * Feeds the common-publisher list view from the fragment's publishers list, binding each
 * CommonPubsMode to a recycled row. It reads the fragment's inflater, image options and list
 * directly, so it works only after the fragment's onCreateView has set them. When the fragment
 * swaps the list and calls notifyDataSetChanged, getView rebinds name, account line, univName
 * text, avatar, badge and a click that opens the profile.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.model.CommonPubsMode;

public class CommonPubsFragment$CommonPubsListAdapter extends BaseAdapter
{
	final CommonPubsFragment fragment;
	
    public CommonPubsFragment$CommonPubsListAdapter(CommonPubsFragment fragment)
    {
      this.fragment = fragment;
     
    }

	@Override
	public int getCount() {
	// A null list counts as empty, so the view shows no rows instead of failing.
	return fragment.publishers==null?0:fragment.publishers.size();
	}

	@Override
	public Object getItem(int position) {
	     return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View root, ViewGroup arg2) {
		final CommonPubsFragment$ViewHolder holder;
		// A fresh row is inflated once and its holder kept as the view's tag; a recycled row takes
		// the holder back from the tag, so findViewById runs only for new rows.
		if (root == null) {
			holder = new CommonPubsFragment$ViewHolder(fragment);
			root = fragment.inflater.inflate(R.layout.common_pubs_list_item_layout, null);
			holder.avatar = (RoundedImageView) root.findViewById(2131624462);
			holder.badge = (AutoAttachRecyclingImageView) root.findViewById(R.id.common_badge);
			holder.name = (TextView) root.findViewById(R.id.common_name);
			holder.accountName = (TextView) root.findViewById(R.id.common_account_name);
			holder.description = (TextView) root.findViewById(R.id.common_desc);
			root.setTag(holder);
		} else {
			holder = (CommonPubsFragment$ViewHolder) root.getTag();
		}
		final CommonPubsMode mode = fragment.publishers.get(position);
		// Each optional field sets its visibility on both branches, because a recycled row still
		// carries the visibility left by the item it showed before.
		if(TextUtils.isEmpty(mode.realName)){
		 holder.name.setVisibility(View.GONE);
		}else{
			 holder.name.setVisibility(View.VISIBLE);
			 holder.name.setText(mode.realName);
		}
		
		// The account line falls back from nickname to numeric id: nickName "" with userId 42
		// gives "@42", and an empty nickname with userId 0 hides the line.
		if(!TextUtils.isEmpty(mode.nickName)){
			 holder.accountName.setText("@"+mode.nickName);
			 holder.accountName.setVisibility(View.VISIBLE);
		}else if(mode.userId!=0){
			holder.accountName.setText("@"+mode.userId);
			holder.accountName.setVisibility(View.VISIBLE);
		}else{
			holder.accountName.setVisibility(View.GONE);
		}

		if(TextUtils.isEmpty(mode.univName)){
			holder.description.setVisibility(View.GONE);
		}else{
			 holder.description.setVisibility(View.VISIBLE);
			 holder.description.setText(mode.univName);
		}
		// The default head image covers the avatar while loading and after a failure; only a
		// successful load replaces it.
		holder.avatar.loadImage(mode.headUrl, fragment.options,new BaseImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri,RecyclingImageView view, LoadOptions options) {
				holder.avatar.setImageDrawable(fragment.getResources().getDrawable(R.drawable.default_head));
			}
			
			@Override
			public void onLoadingFailed(String imageUri,RecyclingImageView view,LoadOptions options,FailReason failReason) {
				holder.avatar.setImageDrawable(fragment.getResources().getDrawable(R.drawable.default_head));
			}
			
			@Override
			public void onLoadingComplete(String imageUri,RecyclingImageView view,LoadOptions options,Drawable drawable,boolean onLocal) {
				holder.avatar.setImageDrawable(drawable);
			}

		});
		// Red host wins over star: with both flags set, only the red badge shows.
		if(mode.isRedHost){
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setBackgroundResource(R.drawable.header_item_red_host);
		}else{
			if(mode.isStarIcon){
				holder.badge.setVisibility(View.VISIBLE);
				holder.badge.setBackgroundResource(R.drawable.header_item_star_host);
			}else{
				holder.badge.setVisibility(View.GONE);
			}
		}

		// The listener is set on every bind so it holds the current item rather than one from a
		// previous use of the recycled row.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileFragment.startProfile(fragment.getHostActivity(), mode.realName, mode.userId, mode.headUrl);
			}
		});
		return root;
	}
}
