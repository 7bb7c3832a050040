/*
 * Handles taps on the tag strip. It selects the tapped page, loads or refreshes it by the same
 * rules as checkLoadMore, centres the tapped tab, and moves the pager there with animation.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.utils.Variables;

class FollowStarFragment$6 implements AdapterView.OnItemClickListener {
    private FollowStarFragment outer;

    FollowStarFragment$6(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int i, long id) {
        // Tapping the tab that is already selected does nothing.
        if (outer.tagAdapter.selectedPosition != i) {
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
                } // 否则，如果可以刷新内容，则刷新
                else if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).canRefresh) {
                    // 延迟
                    new Handler().postDelayed(new FollowStarFragment$15(
                            outer), 300);
                }
            }

            // The strip is redrawn before scrolling, so its adapter already sees the new
            // selectedPosition.
            outer.tagAdapter.notifyDataSetChanged();
            HListView listView1 = outer.tagListView;
            // view is the tapped child, so no visible-index lookup is needed. With left 40, width
            // 120 and a 720-pixel screen, dx is 40 - 360 + 60 = -260, and a negative dx scrolls
            // back toward the start.
            int dx = view.getLeft() - Variables.screenWidthForPortrait / 2;
            dx += (int) (view.getWidth() * 0.5);
            listView1.smoothScrollBy(dx, 300);
            // setCurrentItem fires $5.onPageSelected, which returns at once because
            // selectedPosition already equals i.
            outer.starPager.setCurrentItem(i, true);

        }
    }
}
