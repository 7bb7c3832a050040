/*
 * Click handler that asks the fragment's pageSwitcher to switch to the page whose index the
 * fragment stores in pageIndex.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class PageContentFragment$1 implements View.OnClickListener {

    private PageContentFragment fragment;

    PageContentFragment$1(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.pageSwitcher.switchPage(this.fragment.pageIndex);
    }
}
