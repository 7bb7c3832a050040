/*
 * PagerAdapter over prebuilt GridView pages. instantiateItem adds a page's grid to the pager and
 * returns that same grid as the page key, and destroyItem removes it again. The page count is the
 * size of the adapter's own copy of the grid list, which setData replaces before notifying the
 * pager.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

    class PublicAccountsFragment$AccountsViewPagerAdapter extends PagerAdapter {
        private List<GridView> pageViews = new ArrayList<GridView>();
        private PublicAccountsFragment fragment = null;
        PublicAccountsFragment$AccountsViewPagerAdapter(PublicAccountsFragment fragment){
        }
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The same GridView is both the added view and the page key, which lets
            // isViewFromObject compare by identity.
            container.addView(this.pageViews.get(position));
            return this.pageViews.get(position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final int getCount() {
            return this.pageViews.size();
        }

        public final void setData(List<GridView> viewList) {
            // Copies the grids, so clearing the fragment's pageGrids on the next rebuild does not
            // empty this adapter.
            this.pageViews.clear();
            this.pageViews.addAll(viewList);
            this.notifyDataSetChanged();
        }
    }
