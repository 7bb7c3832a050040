/*
 * Holds the image view for one cell of the selected-contacts grid; the package-level constructor
 * takes an extra byte that only selects it, and it delegates to the private constructor.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class NearbyUsersFragment$SelectContactGridAdapter$ViewHolder {
    AutoAttachRecyclingImageView image;
    private NearbyUsersFragment$SelectContactGridAdapter adapter;

    private NearbyUsersFragment$SelectContactGridAdapter$ViewHolder(NearbyUsersFragment$SelectContactGridAdapter nearbyUsersFragment$SelectContactGridAdapter) {
    }

    NearbyUsersFragment$SelectContactGridAdapter$ViewHolder(NearbyUsersFragment$SelectContactGridAdapter nearbyUsersFragment$SelectContactGridAdapter, byte b) {
        this(nearbyUsersFragment$SelectContactGridAdapter);
    }
}
