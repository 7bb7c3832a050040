/*
 * Page-change listener that keeps the radio-button indicator in step with the pager. Each selected
 * page index checks the indicator button whose id equals that index, since indicator buttons are
 * created with ids 0 to count − 1.
 */
package com.meltavex.camera.android.reward;

import android.support.v4.view.ViewPager;

class MyGiftFragment$2 implements ViewPager.OnPageChangeListener {
    private MyGiftFragment fragment;

    MyGiftFragment$2(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int page) {
        this.fragment.pageIndicator.check(page);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
