/*
 * Holds the state of one ranking page: its root and list views, empty view, list adapter and
 * backing rows, plus a loaded flag and page index, all public and mutable.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.widget.FrameLayout;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class LikeRankingPagerHolder {
    public FrameLayout rootView = null;
    public ScrollOverListView listView = null;
    public EmptyErrorView emptyView = null;
    public LikeRankingPersonListAdapter adapter = null;
    public List<LikeRankingPersonInfo> dataList = new ArrayList<LikeRankingPersonInfo>();
    public boolean loaded = false;
    public int pageIndex = 0;
}
