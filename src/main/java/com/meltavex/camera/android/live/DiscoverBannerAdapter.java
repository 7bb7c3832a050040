/*
 * Banner pager adapter for discover entries. It fills each holder with the entry's image,
 * center-cropped, and attaches a click handler. The click handler uses the context, handler and
 * dismiss task passed in at construction.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.meltavex.camera.android.discover.DiscoverBannerData;
import com.meltavex.camera.android.view.BannerViewPagerAdapter;
import com.meltavex.camera.android.view.BannerViewPagerAdapter$BannerHolder;

public class DiscoverBannerAdapter extends BannerViewPagerAdapter {

    Context context;
    Handler handler;
    /**
     * Runnable posted on the handler by other code; a banner click removes it from that handler.
     */
    Runnable dismissTask;
    
    public DiscoverBannerAdapter(Context context, Handler handler, Runnable dismissTask){
        super(context);
        this.context = context;
        this.handler = handler;
        this.dismissTask = dismissTask;
    }

    @Override
    public final void populateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder) {
        // Loads the banner image from the entry's imageUrl; the item must be a DiscoverBannerData.
        holder.imageView.loadImage(((DiscoverBannerData)item).imageUrl);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void decorateHolder(final Object item, BannerViewPagerAdapter$BannerHolder holder) {
        // Only a single banner gets its own click listener here.
        if(getRealCount() == 1){
            // When there is more than one banner, no listener is set by this method.
            holder.imageView.setOnClickListener(new DiscoverBannerAdapter$1(this, item));
        }
    }

}
