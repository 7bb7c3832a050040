/*
 * Holds the views of one contribution row, found once when the row is inflated and kept as the row
 * view's tag so recycled rows reuse them without more findViewById lookups.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class ContributionListAdapter$ViewHolder {
    public RoundedImageView avatar;
    public ImageView badge;
    public TextView nameText;
    private ContributionListAdapter adapter;
    public TextView rankText;
    public TextView scoreText;
    public TextView tagView;

    public ContributionListAdapter$ViewHolder(ContributionListAdapter contributionListAdapter) {
    }
}
