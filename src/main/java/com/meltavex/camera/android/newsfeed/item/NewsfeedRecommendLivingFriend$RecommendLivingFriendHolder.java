/*
 * Caches the views of a living-friends card. The constructor sizes the card root, finds the title
 * view and builds exactly three tile holders in container order: one, two, third. bindHolder
 * relies on that order and count, pairing tile i with friend i, so adding or removing a container
 * changes how many friends are read and how many the list must have.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.CompoundDrawablesTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder {
	public CompoundDrawablesTextView titleView;

	public List<NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder> itemHolders = new ArrayList<NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder>();
	private NewsfeedRecommendLivingFriend feedEvent;

	public NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder(NewsfeedRecommendLivingFriend newsfeedRecommendLivingFriend, View v) {
		View root = v.findViewById(R.id.newsfeed_recommend_living_root);
		// Uses the event's itemSize as the card height, so the event must exist before its holder.
		// The root view must already have layout params, or this line throws.
		root.getLayoutParams().height = newsfeedRecommendLivingFriend.itemSize;
		this.titleView = (CompoundDrawablesTextView) v.findViewById(R.id.newsfeed_recommend_living_more);

		View item1 = v.findViewById(R.id.image_container_one);
		this.itemHolders.add(this.createItemHolder(item1));

		View item2 = v.findViewById(R.id.image_container_two);
		this.itemHolders.add(this.createItemHolder(item2));

		View item3 = v.findViewById(R.id.image_container_third);
		this.itemHolders.add(this.createItemHolder(item3));

	}

	/**
	 * Each container must hold image_header, image_name and image_tv views. The image view is cast
	 * to the recycling image view type.
	 */
	private NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder createItemHolder(View v) {
		NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder holder = new NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder(this);
		holder.itemView = v;
		holder.image = (AutoAttachRecyclingImageView) v.findViewById(R.id.image_header);
		holder.title = (TextView) v.findViewById(R.id.image_name);
		holder.viewCount = (TextView) v.findViewById(R.id.image_tv);
		return holder;
	}

}
