/*
 * Caches one list row's title, day, month and two photo-container views; getView fills these
 * fields once when it inflates a row and stores the holder as the row's tag for reuse.
 */
package com.meltavex.camera.android.profile;

import android.widget.FrameLayout;
import android.widget.TextView;

class ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder {
    private ProfilePhotoFragment$ProfileNewVersionPhotoAdapter adapter;
    public TextView dayView;
    public FrameLayout multiPhotoLayout;
    public TextView monthView;
    public FrameLayout singlePhotoLayout;
    public TextView titleView;

    private ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder(ProfilePhotoFragment$ProfileNewVersionPhotoAdapter adapter) {
    }

    ProfilePhotoFragment$ProfileNewVersionPhotoAdapter$DataHolder(ProfilePhotoFragment$ProfileNewVersionPhotoAdapter adapter, byte b) {
        this(adapter);
    }
}
