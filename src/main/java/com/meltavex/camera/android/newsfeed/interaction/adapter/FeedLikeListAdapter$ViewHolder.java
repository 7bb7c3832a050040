/*
 * Holds the views of one like-list row, found once when the row is inflated and kept as the row
 * view's tag so recycled rows reuse them; iconImage shows the item's icon and countText its count.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class FeedLikeListAdapter$ViewHolder {
    public RoundedImageView avatar;
    public ImageView badge;
    public TextView countText;
    private FeedLikeListAdapter adapter;
    public AutoAttachRecyclingImageView iconImage;
    public TextView nameText;

    public FeedLikeListAdapter$ViewHolder(FeedLikeListAdapter feedLikeListAdapter) {
    }
}
