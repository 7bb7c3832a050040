/*
 * Cuts a stamp list into pages of at most 8 and builds one GridView per page up front. Each grid
 * uses a MiniStampGroupPageAdapter as both its adapter and its click listener, and the pager
 * callbacks only attach and detach these ready-made grids.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;
import java.util.List;

public class MiniStampGroupContainerAdapter extends PagerAdapter {
    
    private FragmentActivity     activity;
    private ViewGroup.LayoutParams  layoutParams;
    private StampCategoryInfo    categoryInfo;
    private List<Stamp>          stamps;
    private int                  pageCount;
    private List<GridView> pageViews;

    public MiniStampGroupContainerAdapter(FragmentActivity activity, StampCategoryInfo categoryInfo,
            List<Stamp> stamps) {
        this.activity = activity;
        this.categoryInfo = categoryInfo;
        this.stamps = stamps;
        // Rounds up: 17 stamps give 2+1 = 3 pages, 16 give 2, and none give 0.
        this.pageCount = (this.stamps.size() % 8 == 0 ? this.stamps.size() / 8 : 1 + this.stamps.size() / 8);
        this.pageViews = new ArrayList();
        new ViewGroup.LayoutParams(-1, -1);

        // 每页一个 GridView，最多放 8 个小标签
        for (int i = 0; i < this.pageCount; i++) {
        	GridView gridView = (GridView)View.inflate(this.activity, 2130969021, null);
            // Page i covers indices 8i up to 8i+8, clipped at the end, so page 2 of 17 stamps
            // holds only index 16. subList is a view over the shared list, not a copy.
            List pageStamps = this.stamps.subList(i * 8, Math.min((i + 1) * 8, this.stamps.size()));
            MiniStampGroupPageAdapter pageAdapter = new MiniStampGroupPageAdapter(this.activity, this.categoryInfo, pageStamps);
            gridView.setAdapter(pageAdapter);
            gridView.setOnItemClickListener(pageAdapter);
            this.pageViews.add(gridView);
        }
    }

    public final Object instantiateItem(ViewGroup container, int position) {
    	GridView gridView = this.pageViews.get(position);
        // A grid still attached to an earlier ViewPager, as happens after the fragment binds this
        // adapter to a new pager, is detached first, because addView rejects a child that already
        // has a parent.
        if (gridView.getParent() instanceof ViewPager) {
            ((ViewPager) gridView.getParent()).removeView(gridView);
        }
        container.addView(gridView);
        return gridView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the grid; it stays in pageViews for the next instantiateItem.
        container.removeView(this.pageViews.get(position));
    }

    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page key.
        return view == object;
    }

    public final int getCount() {
        return this.pageCount;
    }

}
