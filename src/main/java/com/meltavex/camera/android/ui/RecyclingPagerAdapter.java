/*
 * Pager adapter whose pages are new views from createItemView; each view is added to the container
 * and serves as its own page key. Destroyed pages are kept in a RecycleBin that has a single view
 * type.
 */
package com.meltavex.camera.android.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter with built-in support for view recycling.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private static int IGNORE_ITEM_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    private RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // The bin's caches stay null until a type count is set, so this call must come before any
        // other bin call.
        recycleBin.setViewTypeCount(1);
    }

    public abstract View createItemView();

    private static int defaultItemViewType() {
        return 0;
    }

    private static int getViewTypeCount() {
        return 1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int i) {
        recycleBin.getScrapView(i, 0);
        View view = createItemView();
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int i, Object object) {
        View view = (View) object;
        container.removeView(view);

        recycleBin.addScrapView(view, i, 0);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Active views move to the scrap caches before the pager asks for its pages again.
        recycleBin.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }
}
