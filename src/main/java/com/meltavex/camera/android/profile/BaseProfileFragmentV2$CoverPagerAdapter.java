/*
 * Pager adapter type that the header's cover pager receives from createCoverAdapter. As written
 * here it reports zero pages and matches no view, so a subclass must override these methods to
 * show any pages.
 */
package com.meltavex.camera.android.profile;

import android.support.v4.view.PagerAdapter;
import android.view.View;

public class BaseProfileFragmentV2$CoverPagerAdapter extends PagerAdapter {
    private BaseProfileFragmentV2 fragment;

    public BaseProfileFragmentV2$CoverPagerAdapter(BaseProfileFragmentV2 fragment){
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

}
