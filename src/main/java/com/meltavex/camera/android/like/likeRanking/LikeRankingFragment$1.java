/*
 * Keeps the tab strip in step with swipes on the ranking pager. When a different page becomes
 * selected, it records the new tab, starts that tab's first load if needed, scrolls the strip and
 * redraws the tabs so the highlight follows.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.support.v4.view.ViewPager;

import com.meltavex.camera.android.utils.Variables;

class LikeRankingFragment$1 implements ViewPager.OnPageChangeListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$1(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
        // The guard skips everything when the strip already holds this position. A tab tap sets
        // selectedPosition before it moves the pager, so the page-change callback for that tap
        // does nothing more.
        if (position != fragment.tabAdapter.selectedPosition) {
            fragment.tabAdapter.selectedPosition = position;
            fragment.loadIfNeeded();
            // The offset from the strip's left edge is half the portrait screen width minus one
            // tab width. For example, a 1080 px screen with 360 px tabs gives 540 - 360 = 180.
            int left = Variables.screenWidthForPortrait / 2 - fragment.tabAdapter.tabWidth;

            fragment.tabList.smoothScrollToPositionFromLeft(position, left, 300);
            fragment.tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
