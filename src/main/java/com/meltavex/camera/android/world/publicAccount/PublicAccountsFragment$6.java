/*
 * Runs on the UI thread after rebuildPages and turns the fragment's accounts list into pager
 * pages. It hides the loading overlay and builds one page dot per page when there is more than one
 * page. It then builds one three-column GridView per page, each with its own adapter over the full
 * list and a page index. Finally it installs a fresh pager adapter and sets accountsLoaded, which
 * the server response handler waits on.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.meltavex.camera.android.R;

class PublicAccountsFragment$6 implements Runnable{

    final PublicAccountsFragment fragment;
    PublicAccountsFragment$6(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.hasOverlay() && this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }
        // With a single page the dot row is hidden and its old dots are left alone; no page
        // listener is set.
        if (this.fragment.pageCount == 1) {
            this.fragment.indicatorLayout.setVisibility(View.GONE);
        } else {
            this.fragment.indicatorLayout.setVisibility(View.VISIBLE);
            // Old dots are dropped from both the list and the layout, so a rebuild does not stack
            // new dots after old ones.
            this.fragment.pageDots.clear();
            this.fragment.indicatorLayout.removeAllViews();
            for (int i = 0; i < this.fragment.pageCount; ++i) {
                ImageView dot = new ImageView(this.fragment.mContext);
                if (i == 0) {
                    dot.setImageResource(R.drawable.public_account_indicator_selected);
                } else {
                    dot.setImageResource(R.drawable.public_account_indicator_unselected);
                    // Only dots after the first get a 5 px left gap, so the row starts flush with
                    // no leading gap.
                    dot.setPadding(5, 0, 0, 0);
                }
                this.fragment.pageDots.add(dot);
                this.fragment.indicatorLayout.addView(dot);
            }
            // Resets to page 0 because dot 0 was just made the selected one and the new adapter
            // starts at the first page.
            this.fragment.currentPage = 0;
            this.fragment.viewPager.setOnPageChangeListener(new PublicAccountsFragment$6$1(this));
        }
        this.fragment.pageGrids.clear();
        for (int i = 0; i < this.fragment.pageCount; ++i) {
            GridView grid = new GridView(this.fragment.mContext);
            grid.setNumColumns(3);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            grid.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
            grid.setVerticalScrollBarEnabled(false);
            PublicAccountsFragment$AccountsGridAdapter accountsGridAdapter = new PublicAccountsFragment$AccountsGridAdapter(fragment);
            grid.setAdapter(accountsGridAdapter);
            // Each adapter holds the whole list and shows only the slice for page i.
            accountsGridAdapter.setData(this.fragment.accounts,i);
            this.fragment.pageGrids.add(grid);
        }
        this.fragment.pagerAdapter = new PublicAccountsFragment$AccountsViewPagerAdapter(fragment);
        this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
        // Set before the pager adapter gets its pages, and it is never reset here.
        this.fragment.accountsLoaded = true;
        this.fragment.pagerAdapter.setData(this.fragment.pageGrids);
    }

}
