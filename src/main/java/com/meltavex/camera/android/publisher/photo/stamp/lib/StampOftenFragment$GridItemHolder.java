/*
 * Holds one grid cell's thumbnail and badge, stored as the cell's view tag for reuse.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class StampOftenFragment$GridItemHolder {
    AutoAttachRecyclingImageView thumbnail;
    ImageView badge;
}
