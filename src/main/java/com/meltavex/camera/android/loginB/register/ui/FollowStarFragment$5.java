/*
 * Reacts to swipes between star pages. When a different page becomes current, it records the new
 * selectedPosition, starts a load or delayed refresh for that page, and scrolls the tag strip so
 * the matching tab is centred. Scroll progress and state callbacks are ignored.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.utils.Variables;

class FollowStarFragment$5 implements ViewPager.OnPageChangeListener {
    private FollowStarFragment outer;

    FollowStarFragment$5(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onPageScrolled(final int i, final float v, final int pixel) {
    }

    @Override
    public final void onPageSelected(final int i) {
        // $6 sets selectedPosition before calling setCurrentItem, so the onPageSelected that
        // follows a tab tap stops here and no second load starts.
        if (i != outer.tagAdapter.selectedPosition) {
            new StringBuilder("i = ").append(i);
            outer.tagAdapter.selectedPosition = i;
            // 检查该页内容是否在加载中，没有加载则先进行加载操作
            if (!outer.pageHolders.get(outer.tagAdapter.selectedPosition).isLoading) {
                // 如果可以加载更多内容，则加载
                if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).canLoadMore) {
                    // 重置页码状态
                    outer.pageHolders.get(outer.tagAdapter.selectedPosition).pageNumber = 0;
                    // 加载
                    outer.showOverlay();
                    outer.loadStarList();
                } // 否则，如果可以刷新内容，则刷新内容
                else if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).canRefresh) {
                    // 延迟
                    new Handler().postDelayed(new FollowStarFragment$15(
                            outer), 300);

                }
            }

            // getChildAt takes an index among visible children, so the first visible position is
            // subtracted. A tab scrolled out of view gives null, and the strip does not move.
            View tagView =
                    outer.tagListView.getChildAt(i - outer.tagListView.getFirstVisiblePosition());

            if (tagView != null) {
                HListView listView = outer.tagListView;
                // dx brings the tab's centre to the screen centre. With left 500, width 100 and a
                // 720-pixel screen, dx is 500 - 360 + 50 = 190, scrolled over 300 ms.
                int dx = tagView.getLeft() - Variables.screenWidthForPortrait / 2;
                dx += (int) (tagView.getWidth() * 0.5);
                listView.smoothScrollBy(dx, 300);
            }
            // Redraws the strip with the new selectedPosition.
            outer.tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int arg0) {
    }
}
