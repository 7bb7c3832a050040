/*
 * Caches the head image and name views of one grid cell so recycled cells skip the view lookups.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class LbsGroupActivityDetailFragment$ViewHolder {
    AutoAttachRecyclingImageView image;
    TextView userName;
}
