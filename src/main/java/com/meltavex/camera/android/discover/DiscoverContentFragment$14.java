/*
 * Advances the banner pager by one page and reschedules itself every 3000 ms while more than one
 * banner exists; with one banner or none it stops until something posts it again, such as onStart
 * or onPageSelected.
 */
package com.meltavex.camera.android.discover;

class DiscoverContentFragment$14 implements Runnable {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$14(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerAdapter.getRealCount() > 1) {
            fragment.bannerIndex++;
            if (fragment.bannerPager != null) {
                fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
            }

            fragment.handler.postDelayed(fragment.bannerAutoScroll, 3000);
        }
    }
}
