package com.meltavex.camera.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner images. With more than one banner the pages repeat without end, so page i shows
 * banner i % getRealCount(). Subclasses fill each page's image and attach its click handling.
 */
public abstract class BannerViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<Object>();

    public BannerViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** The number of banners (the pager itself has endless pages when there are two or more). */
    public int getRealCount() {
        return items.size();
    }

    public abstract void populateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder);

    public abstract void decorateHolder(Object item, BannerViewPagerAdapter$BannerHolder holder);

    @Override
    public int getCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewPagerAdapter$BannerHolder holder = new BannerViewPagerAdapter$BannerHolder(
                new AutoAttachRecyclingImageView(context));
        Object item = items.get(position % getRealCount());
        populateHolder(item, holder);
        decorateHolder(item, holder);
        container.addView(holder.imageView);
        return holder.imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
