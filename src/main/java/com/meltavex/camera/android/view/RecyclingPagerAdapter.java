package com.meltavex.camera.android.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that keeps the views of destroyed pages in a RecycleBin and hands them back to
 * getView as convertView, like a list adapter. Every page has the same view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        setRecycleBin(new RecycleBin());
    }

    /**
     * Uses the given bin for scrap views. Views already scrapped in it are discarded.
     */
    public final void setRecycleBin(RecycleBin recycleBin) {
        recycleBin.setViewTypeCount(1);
        this.recycleBin = recycleBin;
    }

    /**
     * Returns the page view for the position, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycleBin.getScrapView(position, 0), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewGroup) container).removeView(view);
        recycleBin.addScrapView(view, position, 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
