/*
 * Handles taps on the tab strip. A new tab becomes selected, gets its first load if needed, is
 * scrolled to the middle of the strip and brings the pager to its page. Any tap, including one on
 * the tab already selected, returns that page's list to its first row.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.utils.Variables;

class LikeRankingFragment$5 implements AdapterView.OnItemClickListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$5(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedPosition is set before setCurrentItem, so the pager's page-change listener sees
        // the same position and skips its duplicate load and scroll.
        if (fragment.tabAdapter.selectedPosition != position) {
            fragment.tabAdapter.selectedPosition = position;
            fragment.loadIfNeeded();

            fragment.tabAdapter.notifyDataSetChanged();
            // The scroll distance centres the tapped tab: its left edge minus half the screen plus
            // half a tab. For example, with left 720, screen 1080 and tab 360: 720 - 540 + 180 =
            // 360 px to the right.
            int left = view.getLeft() - Variables.screenWidthForPortrait / 2 + fragment.tabAdapter.tabWidth / 2;
            fragment.tabList.smoothScrollBy(left, 300);

            fragment.viewPager.setCurrentItem(position, true);
        }
        LikeRankingPagerHolder holder = fragment.pageHolders.get(fragment.tabAdapter.selectedPosition);
        holder.listView.setSelection(0);
    }
}
