/*
 * Per-row cache of the child views of one inflated share row, filled once by
 * ShareNewsContentAdapter.getView and kept as the row view's tag so recycled rows skip
 * findViewById.
 */
package com.meltavex.camera.android.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class ShareNewsContentAdapter$ViewHolder {
    private ShareNewsContentAdapter adapter;
    RoundedImageView avatarImage;
    LinearLayout authorLayout;
    TextView authorText;
    LinearLayout contentLayout;
    TextView prefixText;
    AutoAttachRecyclingImageView thumbImage;
    TextView timeText;
    TextView titleText;

    private ShareNewsContentAdapter$ViewHolder(ShareNewsContentAdapter shareNewsContentAdapter) {
    }

    /**
     * The byte argument is unused; it only gives a package-visible way to reach the private
     * constructor, and getView passes 0.
     */
    ShareNewsContentAdapter$ViewHolder(ShareNewsContentAdapter shareNewsContentAdapter, byte b) {
        this(shareNewsContentAdapter);
    }
}
