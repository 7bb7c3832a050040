/*
 * Holds the five child views of one gift row. getView looks them up once when it inflates the row
 * and stores the holder as the row's tag, so reused rows skip findViewById.
 */
package com.meltavex.camera.android.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder {
    public RoundedImageView avatarView;
    public ImageView badgeView;
    public TextView nameView;
    public TextView messageView;
    public TextView timeView;
    private ProfileGiftDetailsView$GiftDetailViewAdapter adapter;

    public ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder(ProfileGiftDetailsView$GiftDetailViewAdapter adapter) {
    }
}
