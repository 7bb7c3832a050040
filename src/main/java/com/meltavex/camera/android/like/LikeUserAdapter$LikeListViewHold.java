/*
 * Caches the views of the four cells in one grid row, so that getView can rebind a recycled row
 * without looking the views up again.
 */
package com.meltavex.camera.android.like;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class LikeUserAdapter$LikeListViewHold {
    private LikeUserAdapter adapter;
    /**
     * Every array has four slots, one per column. The slots are indexed the same way as the
     * adapter's id tables, and getView fills all of them when it inflates a row.
     */
    public TextView[] countViews;
    public AutoAttachRecyclingImageView[] attachImages;
    public ImageView[] badgeIcons;
    public ImageView[] levelIcons;
    public RoundedImageView[] images;
    public LinearLayout[] itemLayouts;
    public TextView[] nameViews;

    LikeUserAdapter$LikeListViewHold(LikeUserAdapter adapter) {
        this.itemLayouts = new LinearLayout[4];
        this.images = new RoundedImageView[4];
        this.levelIcons = new ImageView[4];
        this.badgeIcons = new ImageView[4];
        this.nameViews = new TextView[4];
        this.attachImages = new AutoAttachRecyclingImageView[4];
        this.countViews = new TextView[4];
    }
}
