/*
 * Page-change listener installed when more than one page exists. When a new page is selected, it
 * moves the highlighted dot to that page and records it as the current page; scroll callbacks are
 * ignored.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.support.v4.view.ViewPager;

import com.meltavex.camera.android.R;

class PublicAccountsFragment$6$1 implements ViewPager.OnPageChangeListener {

    private PublicAccountsFragment$6 outerTask = null;
    PublicAccountsFragment$6$1(PublicAccountsFragment$6 outerTask) {
        this.outerTask = outerTask;
    }
    @Override
    public final void onPageSelected(int pageIndex) {
        // Skipping the same index avoids unselecting the dot that is already selected. For
        // example, going from page 0 to page 2 marks dot 0 unselected, marks dot 2 selected and
        // sets currentPage to 2.
        if (pageIndex != outerTask.fragment.currentPage) {
            outerTask.fragment.pageDots.get(outerTask.fragment.currentPage).setImageResource(R.drawable.public_account_indicator_unselected);
            outerTask.fragment.pageDots.get(pageIndex).setImageResource(R.drawable.public_account_indicator_selected);
            outerTask.fragment.currentPage = pageIndex;
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

}
