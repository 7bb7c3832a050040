/*
 * Holds the badge, count text, divider and image views of one StampHorizontalAdapter row, attached
 * as the row's tag so recycled rows skip the view lookups. The adapter fills the public fields
 * right after inflating.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PhotoStampLibraryFragment$StampHorizontalViewHolder {
    public RelativeLayout badgeLayout;
    public TextView countText;
    public View divider;
    public AutoAttachRecyclingImageView image;
    private PhotoStampLibraryFragment fragment;

    public PhotoStampLibraryFragment$StampHorizontalViewHolder(PhotoStampLibraryFragment fragment) {
    }
}
