/*
 * Page-change listener for the tag pager in the adapter's tag row. Only page selection does
 * anything: it keeps the adapter's stored tag index and the dot indicator in step with the visible
 * page.
 */
package com.meltavex.camera.android.live;

import android.support.v4.view.ViewPager;

class LiveAggregateHotItemAdapter$1 implements ViewPager.OnPageChangeListener {
    private LiveAggregateHotItemAdapter$LiveTagHolder tagHolder;
    private LiveAggregateHotItemAdapter owner;

    LiveAggregateHotItemAdapter$1(LiveAggregateHotItemAdapter adapter, LiveAggregateHotItemAdapter$LiveTagHolder holder) {
        owner = adapter;
        tagHolder = holder;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        owner.currentTagIndex = arg0;
        if (tagHolder.indicatorGroup != null) {
            // The indicator's radio buttons get ids equal to their page index, so checking by page
            // number selects the matching dot.
            tagHolder.indicatorGroup.check(arg0);
        }
    }
}
