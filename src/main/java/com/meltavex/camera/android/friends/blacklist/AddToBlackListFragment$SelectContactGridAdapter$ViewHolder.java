/*
 * Holder stored as the tag of each grid cell, so a recycled convertView reuses its avatar image
 * view without another lookup.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 下方选择区中头像的ViewHolder
 */
class AddToBlackListFragment$SelectContactGridAdapter$ViewHolder {
    AutoAttachRecyclingImageView imageView;

    private AddToBlackListFragment$SelectContactGridAdapter adapter;

    AddToBlackListFragment$SelectContactGridAdapter$ViewHolder(
            AddToBlackListFragment$SelectContactGridAdapter adapter) {
        this.adapter = adapter;
    }
}
