/*
 * Triggers tryLoadMore on a ListViewForCover when the scroll reaches the last row, or comes within
 * preloadCount rows of it, comparing against the values saved from the previous onScroll call.
 */
package com.meltavex.camera.android.profile;

import android.widget.AbsListView;

/**
 * 自动加载下一页 滑到底部时候加载完
 * 
 */
public class CoverListOnScrollListener implements AbsListView.OnScrollListener {

    private int previousLastVisible = -1;
    private int previousTotal = -1;
    private static int preloadCount = 5;// 最后N项开始preload
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {      
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // lastVisibleItem is one past the last shown index. With 20 rows and rows 10 to 15 shown
        // it is 16; if the previous call saw 14 of 20, 16+5 ≥ 20 and 5+14 < 20, so it loads; a
        // next call still at 16 does not.
        if (lastVisibleItem == totalItemCount && (lastVisibleItem != this.previousLastVisible || totalItemCount!=this.previousLastVisible)//滑到最后一项了。可是上次仍然不是最后一项
                || (lastVisibleItem + preloadCount >= totalItemCount && preloadCount + this.previousLastVisible < this.previousTotal)//最后几项 
        ) {
            if(view instanceof ListViewForCover){
                ListViewForCover lv = (ListViewForCover)view;
                lv.tryLoadMore();
            }
        }

        this.previousLastVisible = lastVisibleItem;
        this.previousTotal = totalItemCount;
    
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
