/*
 * View cache for one tile of the living-friends card, holding the tile root, its image, its name
 * text and its viewer-count text. createItemHolder in the card holder fills every public field
 * after construction.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder
{
	public AutoAttachRecyclingImageView image;
	public NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder(
			NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder holder)
	{
		super();
	}
	public View itemView;
	public TextView title;
	public TextView viewCount;
	private NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder parentHolder;
}
