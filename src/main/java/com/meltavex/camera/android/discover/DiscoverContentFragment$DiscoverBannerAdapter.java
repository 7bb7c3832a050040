/*
 * Binds DiscoverBannerData items to the banner pager's holders: every holder loads its banner
 * image center-cropped, and only a pager with a single banner gets a per-image click listener.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.widget.ImageView;

import com.meltavex.camera.android.view.BannerViewPagerAdapter;
import com.meltavex.camera.android.view.BannerViewPagerAdapter$BannerHolder;

public class DiscoverContentFragment$DiscoverBannerAdapter extends BannerViewPagerAdapter {

    final DiscoverContentFragment fragment;

    public DiscoverContentFragment$DiscoverBannerAdapter(DiscoverContentFragment self, Context context) {
        super(context);
        this.fragment = self;
    }

    @Override
    public final void populateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder) {
        DiscoverBannerData data = (DiscoverBannerData) item;
        holder.imageView.loadImage(data.imageUrl);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void decorateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder) {
        // With more than one banner no listener is added here; the fragment also registers
        // onSingleTouch on the pager, which opens the banner at the folded current position.
        if (getRealCount() == 1) {
            holder.imageView.setOnClickListener(new DiscoverContentFragment$DiscoverBannerAdapter$1(this, item));
        }
    }
}
