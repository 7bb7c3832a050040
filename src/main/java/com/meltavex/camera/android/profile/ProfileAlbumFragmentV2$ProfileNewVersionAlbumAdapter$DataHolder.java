/*
 * Caches the child views of one inflated album row. getView can then reuse a recycled row through
 * its tag without calling findViewById again.
 */
package com.meltavex.camera.android.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder {
    public TextView countText;
    public ImageView iconView;
    public AutoAttachRecyclingImageView coverImage;
    public TextView privacyText;
    public TextView timeText;
    public TextView titleText;
    private ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter adapter;

    private ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder(ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter adapter) {
    }

    /**
     * The byte parameter only selects this constructor and is ignored.
     */
    ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter$DataHolder(ProfileAlbumFragmentV2$ProfileNewVersionAlbumAdapter adapter, byte unused) {
        this(adapter);
    }

}
