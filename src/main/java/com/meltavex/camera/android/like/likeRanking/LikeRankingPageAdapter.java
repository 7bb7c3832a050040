/*
 * Feeds a ViewPager from a map of page holders keyed by position: each page's root view is added
 * to or removed from the container, and the boxed position itself serves as the page key.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class LikeRankingPageAdapter extends PagerAdapter{
    public Map<Integer, LikeRankingPagerHolder> pagerHolders = null;

    public LikeRankingPageAdapter() {
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(pagerHolders.get(Integer.valueOf(position)).rootView);
        return position;
    }
    
    @Override  
    public final void destroyItem(ViewGroup container, int position, Object object)   {
        container.removeView(pagerHolders.get(position).rootView);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // The key is the Integer that instantiateItem returned; its string form is parsed back to
        // find the holder, and the views are then compared by identity.
        return view == (pagerHolders.get(Integer.parseInt(object.toString())).rootView);
    }

    @Override
    public final int getCount() {
        return pagerHolders.size();
    }
}
