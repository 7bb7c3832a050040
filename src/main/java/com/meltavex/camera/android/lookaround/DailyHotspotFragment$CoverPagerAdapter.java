/*
 * Backs the cover carousel with a seemingly endless pager. getCount reports Integer.MAX_VALUE
 * whenever banners exist, and instantiateItem maps each virtual position back onto the banner list
 * with a modulo. Each page is inflated fresh, shows the banner's title and thumbnail, and opens
 * its link in an in-app web view on tap. After clear, both count methods return 0.
 */
package com.meltavex.camera.android.lookaround;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class DailyHotspotFragment$CoverPagerAdapter extends PagerAdapter {
    private ArrayList<DailyHotspotFragment$HotSpotCoverBanner> banners = new ArrayList<DailyHotspotFragment$HotSpotCoverBanner>();
    final DailyHotspotFragment fragment;

    public DailyHotspotFragment$CoverPagerAdapter(DailyHotspotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Replaces the adapter's own contents with copies of the given references, then notifies so
     * the pager reads getCount again.
     */
    public final void setBanners(List<DailyHotspotFragment$HotSpotCoverBanner> theBanners) {
        this.banners.clear();
        this.banners.addAll(theBanners);
        notifyDataSetChanged();
    }

    public final int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int posi) {
        int position = posi;
        new StringBuilder("instantiateItem: ").append(position).append(" realCount = ").append(getRealCount());
        // Folds the virtual position into the banner list; with 3 banners, position 301 becomes
        // index 2. The pager only asks for items while getCount is non-zero, which needs at least
        // one banner.
        position %= getRealCount();
        new StringBuilder("instantiateItem: after position = ").append(position);

        // Inflated without a parent; the view is attached to the pager container further down and
        // returned as the page key.
        View view = fragment.layoutInflater.inflate(R.layout.look_around_hot_spot_feed_item_cover_pager_item, null);
        DailyHotspotFragment$CoverPagerAdapter$ViewHolder holder = new DailyHotspotFragment$CoverPagerAdapter$ViewHolder(
                this, (byte) 0);
        holder.coverImage = (AutoAttachRecyclingImageView) view
                .findViewById(R.id.look_around_hot_spot_feed_item_cover_image);
        holder.coverTitle = (TextView) view.findViewById(R.id.look_around_hot_spot_feed_item_cover_title);

        // Bind data to view
        final DailyHotspotFragment$HotSpotCoverBanner banner = banners.get(position);
        holder.coverTitle.setText(banner.title);
        String imageUrl = banner.thumbUrl;
        LoadOptions options = new LoadOptions();
        DisplayMetrics dm = fragment.activity.getResources().getDisplayMetrics();
        // Requests a square image sized to the screen width, for example 1080 by 1080 on a screen
        // 1080 pixels wide.
        options.setSize(dm.widthPixels, dm.widthPixels);
        options.createMemory = true;
        holder.coverImage.loadImage(imageUrl, options, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners with an empty or null link ignore taps.
                if (TextUtils.isEmpty(banner.url)) {
                    return;
                }

                InnerWebViewFragment.show(fragment.activity, banner.url);
            }
        });
        // Add View to ViewPager
        try {
            container.addView(view);
        } catch (Exception e) {

        }
        // The page view doubles as the key object, which isViewFromObject matches by identity and
        // destroyItem removes.
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void clear() {
        if (banners != null) {
            banners.clear();
            banners = null;
        }
    }

    @Override
    public final int getCount() {
        if (banners != null && banners.size() != 0) {
            // A huge count lets the pager scroll forward practically without end; the fragment
            // starts at 100 times the banner count, which leaves room to swipe backwards too.
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }
}
