/*
 * Caches the three cell images, two separators and divider of one StampLibraryAdapter row. It is
 * set as the row's tag so recycled rows skip view lookups, and the adapter fills the public fields
 * after inflating.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PhotoStampLibraryFragment$StampLibraryViewHolder {
    public View divider;
    public AutoAttachRecyclingImageView imageLeft;
    public AutoAttachRecyclingImageView imageCenter;
    public AutoAttachRecyclingImageView imageRight;
    public View separatorLeft;
    public View separatorRight;
    private PhotoStampLibraryFragment fragment;

    public PhotoStampLibraryFragment$StampLibraryViewHolder(PhotoStampLibraryFragment fragment) {
    }
}
