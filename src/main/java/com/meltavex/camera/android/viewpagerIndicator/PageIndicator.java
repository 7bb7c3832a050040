package com.meltavex.camera.android.viewpagerIndicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It takes the pager's page change
 * callbacks itself and passes them on to the listener set through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
