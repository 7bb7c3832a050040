package com.meltavex.camera.android.view;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * The views of one banner page.
 */
public class BannerViewPagerAdapter$BannerHolder {

    public final AutoAttachRecyclingImageView imageView;

    BannerViewPagerAdapter$BannerHolder(AutoAttachRecyclingImageView imageView) {
        this.imageView = imageView;
    }
}
