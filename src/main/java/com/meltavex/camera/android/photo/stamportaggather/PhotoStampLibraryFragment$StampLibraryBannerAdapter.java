/*
 * Banner pager adapter for StampLibraryBannerData items. It loads each item's imageUrl into the
 * holder's image and adds a click listener when there is one real item.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Context;

import com.meltavex.camera.android.view.BannerViewPagerAdapter;
import com.meltavex.camera.android.view.BannerViewPagerAdapter$BannerHolder;

public class PhotoStampLibraryFragment$StampLibraryBannerAdapter extends BannerViewPagerAdapter {
    final PhotoStampLibraryFragment fragment;

    public PhotoStampLibraryFragment$StampLibraryBannerAdapter(PhotoStampLibraryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void populateHolder(Object obj, BannerViewPagerAdapter$BannerHolder holder) {
        // The banner image is loaded from imageUrl alone.
        holder.imageView.loadImage(((PhotoStampLibraryFragment$StampLibraryBannerData) obj).imageUrl);
    }

    @Override
    public final void decorateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder) {
        // The listener is attached only when getRealCount() is exactly 1; for any other count this
        // method changes nothing on the holder.
        if (getRealCount() == 1) {
            holder.imageView.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryBannerAdapter$1(this, item));
        }
    }
}
