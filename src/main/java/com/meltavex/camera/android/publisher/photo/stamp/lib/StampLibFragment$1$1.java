/*
 * Rebuilds the category pager on the UI thread after StampLibFragment$1 has appended fetched
 * categories. It resizes the page cache to the new category count, attaches fresh pager and tab
 * adapters, and reopens the remembered tab without animation.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.support.v4.app.Fragment;

class StampLibFragment$1$1 implements Runnable {
    private StampLibFragment$1 callback;

    StampLibFragment$1$1(StampLibFragment$1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        StampLibFragment stampLibFragment = this.callback.fragment;
        stampLibFragment.categoryCount = stampLibFragment.categories.size();
        // Sized before the adapter is attached, because StampLibFragment$2.getItem indexes this
        // array by page position.
        stampLibFragment.fragments = new Fragment[stampLibFragment.categoryCount];
        stampLibFragment.pagerAdapter = new StampLibFragment$2(stampLibFragment,
                stampLibFragment.getFragmentManager());
        stampLibFragment.viewPager.setAdapter(stampLibFragment.pagerAdapter);
        stampLibFragment.tabList.setAdapter(stampLibFragment.tabAdapter);
        stampLibFragment.tabList.requestLayout();
        stampLibFragment.viewPager.setCurrentItem(stampLibFragment.currentTab, false);
    }
}
