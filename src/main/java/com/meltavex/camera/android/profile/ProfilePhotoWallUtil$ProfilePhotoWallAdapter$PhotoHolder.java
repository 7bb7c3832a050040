/*
 * View holder kept in each inflated cell's tag, so getView can reuse that cell's image view;
 * getView fills in photoImage after constructing the holder.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder {
    private View itemView;
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;
    public RoundedImageView photoImage;

    public ProfilePhotoWallUtil$ProfilePhotoWallAdapter$PhotoHolder(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
    }
}
