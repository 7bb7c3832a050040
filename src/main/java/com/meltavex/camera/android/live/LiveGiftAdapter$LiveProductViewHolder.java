/*
 * Caches one gift row's views; getView fills it when it inflates a row and stores it as the row's
 * tag for reuse.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class LiveGiftAdapter$LiveProductViewHolder {
    private LiveGiftAdapter adapter;
    public AutoAttachRecyclingImageView iconView;
    public TextView nameView;
    public TextView priceView;
    /**
     * Width of the price view as inflated from the layout, kept so that special gifts can restore
     * it after a reused row was resized.
     */
    int priceWidth;
    private View rootView;
    public TextView countView;

    public LiveGiftAdapter$LiveProductViewHolder(LiveGiftAdapter adapter) {
    }
}
