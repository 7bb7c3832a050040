/*
 * Feeds the stamp category ViewPager of a PhotoStampEditFunction, one page per entry in the
 * owner's categories list. The adapter keeps no state of its own. The page count and the fragments
 * come from the owner's miniFragments array, which setupCategoryPager sizes to categories before
 * setting this adapter. Each slot is filled on first request and reused after that.
 */
package com.meltavex.camera.android.publisher.photo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampCategoryFragment;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampHotFragment;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampOftenFragment;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampThemeFragment;

class PhotoStampEditFunction$MiniStampPagerAdapter extends FragmentPagerAdapter {

	private PhotoStampEditFunction owner;

	/**
	 * The fragment manager comes from the owner's activity, so owner.activity must already be set.
	 */
	public PhotoStampEditFunction$MiniStampPagerAdapter(PhotoStampEditFunction owner) {
		super(owner.activity.getSupportFragmentManager());
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.miniFragments.length;
	}

	@Override
	public final Fragment getItem(int position) {
		LogUtil.logWithCaller(null, this);
		if (owner.miniFragments[position] == null) {
			StampCategoryInfo category = owner.categories.get(position);
			// The category id picks the fragment class; for example, the -1 entry that
			// loadCategories puts first gets the often-used fragment.
			if (category.categoryId == -1) {
				owner.miniFragments[position] = MiniStampOftenFragment.newInstance(category);

			} else if (category.categoryId == -2) {
				owner.miniFragments[position] = MiniStampHotFragment.newInstance(category);

			} else if (category.categoryId == 0) {
				owner.miniFragments[position] = MiniStampThemeFragment.newInstance(category);
			} else {
				owner.miniFragments[position] = MiniStampCategoryFragment.newInstance(category);
			}
		}

		return owner.miniFragments[position];
	}
}
