/*
 * Keeps the tab strip in step with the pager: when a new page is selected it records the index,
 * scrolls the strip and redraws the tabs.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.support.v4.view.ViewPager;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

class StampLibFragment$6 implements ViewPager.OnPageChangeListener {
    private StampLibFragment fragment;

    StampLibFragment$6(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Reselecting the current page does nothing, so no scroll or redraw happens.
        if (position != this.fragment.currentTab) {
            this.fragment.currentTab = position;
            // The target left offset is half the portrait screen width minus 17dp minus the tab's
            // text width measured with textPaint. For example, a width of 1080, 17dp as 51px and
            // text of 90px give 399px, scrolled over 300 ms.
            this.fragment.tabList.smoothScrollToPositionFromLeft(position, (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dipToPx(17.0F) - this.fragment.textPaint.measureText(((StampCategoryInfo) this.fragment.categories.get(position)).categoryName)), 300);
            // The redraw lets StampLibFragment$TabAdapter recolour the text and move the underline
            // to the new currentTab.
            this.fragment.tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
