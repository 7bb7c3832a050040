/*
 * Caches a grid cell's stamp image and badge views in the cell's tag, so a reused cell skips the
 * lookups.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class StampCategoryFragment$GridItemHolder {
    AutoAttachRecyclingImageView imageView;
    ImageView badgeView;

    StampCategoryFragment$GridItemHolder() {
    }
}
