/*
 * Caches one gift row's image view and four text views. The adapter fills these fields after
 * inflating a row and stores the holder as that row's tag, so recycled rows skip findViewById.
 */
package com.meltavex.camera.android.profile;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder {
    public AutoAttachRecyclingImageView pictureView;
    public TextView nameView;
    public TextView priceView;
    public TextView postscriptView;
    public TextView timeView;
    private ProfileSendPrivateGiftsAdapter ownerAdapter;

    public ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder(ProfileSendPrivateGiftsAdapter adapter) {

    }
}
