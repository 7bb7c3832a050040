/*
 * Supplies a view pager with pages from a position-keyed map of holders. Each page's prebuilt
 * container is added when it is shown and removed when it is dropped, and the boxed position
 * serves as the page key.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class GiftRankingPageAdapter extends PagerAdapter {
    /**
     * Must be assigned before the pager asks for pages; keys should run from 0 to size minus one,
     * since getCount reports the size and positions are looked up directly.
     */
    public Map<Integer, GiftRankingPagerHolder> pagerHolders = null;
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {        
        GiftRankingPagerHolder holder = pagerHolders.get(position);
        container.addView(holder.container);
        // The position itself is the page key; isViewFromObject parses it back to find the holder.
        return position;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        
        GiftRankingPagerHolder pagerHolder = pagerHolders.get(position);
        container.removeView(pagerHolder.container);
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        int position = Integer.parseInt(object.toString());
        return view == pagerHolders.get(position).container;
    }
    
    @Override
    public final int getCount() {
        return pagerHolders.size();
    }
}
