/*
 * Holds the views of one grid row, with four cells for each kind of view. getView fills it once
 * per inflated row and stores it as the row's tag, so recycled rows skip the view lookups. Index i
 * in every array refers to the same cell.
 */
package com.meltavex.camera.android.profile;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ProfileAbstractGridAdapter$ViewHolder {
    LinearLayout[] layouts;
    AutoAttachRecyclingImageView[] images;
    AutoAttachRecyclingImageView[] badgeImages;
    TextView[] titles;
    TextView[] captions;
    ImageButton[] deleteButtons;

    /**
     * Each array has four slots, matching the four cells that getView loops over in a row.
     */
    ProfileAbstractGridAdapter$ViewHolder() {
        this.layouts = new LinearLayout[4];
        this.images = new AutoAttachRecyclingImageView[4];
        this.badgeImages = new AutoAttachRecyclingImageView[4];
        this.titles = new TextView[4];
        this.captions = new TextView[4];
        this.deleteButtons = new ImageButton[4];
    }
}
