/*
 * Supplies the category pages to the ViewPager, one per entry in the fragment's categories list.
 * Each page fragment is created lazily and kept in the fragment's page cache.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;

class StampLibFragment$2 extends FragmentPagerAdapter {
    private StampLibFragment fragment;

    StampLibFragment$2(StampLibFragment stampLibFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = stampLibFragment;
    }

    @Override
    public final int getCount() {
        // Counts the live list; each rebuild sizes the page cache array from the same list before
        // this adapter is attached.
        return this.fragment.categories.size();
    }

    @Override
    public final Fragment getItem(int i) {
        // Pages are created once per position and reused from fragments[i] on later calls.
        if (this.fragment.fragments[i] == null) {
            StampCategoryInfo stampCategoryInfo = (StampCategoryInfo) this.fragment.categories.get(i);
            // Category id -1 gets StampOftenFragment, -2 StampHotFragment, 0 StampThemeFragment,
            // and any other id a StampCategoryFragment for that id; for example, id 57 yields
            // StampCategoryFragment.newInstance(57).
            if (stampCategoryInfo.categoryId == -1L) {
                this.fragment.fragments[i] = StampOftenFragment.newInstance();
            } else if (stampCategoryInfo.categoryId == -2L) {
                this.fragment.fragments[i] = StampHotFragment.newInstance();
            } else if (stampCategoryInfo.categoryId == 0L) {
                this.fragment.fragments[i] = StampThemeFragment.newInstance();
            } else {
                this.fragment.fragments[i] = StampCategoryFragment.newInstance(stampCategoryInfo.categoryId);
            }
        }
        return this.fragment.fragments[i];
    }
}
