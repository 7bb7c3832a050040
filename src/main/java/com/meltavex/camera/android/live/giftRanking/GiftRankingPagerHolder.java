/*
 * Bundles one ranking page's list, adapter, empty view and container with the rows loaded so far
 * and its paging state. It starts with an empty row list, not loading, on page 0.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.widget.FrameLayout;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingPagerHolder {
    public ScrollOverListView listView;
    public GiftRankingPersonListAdapter adapter;
    public EmptyErrorView emptyView;
    public FrameLayout container;
    
    public List<GiftRankingPersonInfo> personInfos;
    
    public boolean loading;
    public int currentPage;
    
    public GiftRankingPagerHolder() {
        personInfos = new ArrayList<GiftRankingPersonInfo>();
        loading = false;
        currentPage = 0;
    }
    
}
