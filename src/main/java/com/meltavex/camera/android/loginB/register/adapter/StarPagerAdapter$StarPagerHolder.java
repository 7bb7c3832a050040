/*
 * Holds the state of one pager page of star lists: its items, list view, empty view and adapter,
 * plus paging flags and counters. Its helpers read each item's isLive flag as the selection.
 * getSelectedIds and getSelectedIdsUpTo build comma-separated userId strings, and countSelected
 * counts the same items.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.loginB.register.data.StarItem;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/** ViewPager Holder */
public class StarPagerAdapter$StarPagerHolder {
    public List<StarItem> items = new ArrayList<StarItem>();
    //状态判断
    public boolean canLoadMore = true;
    public boolean canRefresh = true;
    public boolean isLoading = false;
    
    public int pageNumber = 0;
    //已经请求数量
    public int loadedCount = 0;
    //索引
    public int pageIndex;
    public FrameLayout pageView;
    public ScrollOverListView listView;
    public EmptyErrorView emptyView;
    public BaseAdapter listAdapter;

    /**
     * 获取选择星友id列表
     */
    public final String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < this.items.size(); i++) {
          if (this.items.get(i).isLive) {
              // A comma goes before every id but the first; for example, selected ids 5 and 9 give
              // "5,9", and no selection gives "".
              if (!ids.toString().equals("")) {
                  ids.append(",");
              }
              ids.append(this.items.get(i).userId);
          }
        }
        return ids.toString();
    }

    /**
     * 统计选中人数
     */
    public final int countSelected() {
        int cnt = 0;
        for (int i = 0; i < this.items.size(); i++) {
        if (this.items.get(i).isLive) {
            cnt++;
        }
      }
      return cnt;
    }

    /**
     * 获取选择星友id列表,终止到某一位置
     */
    public final String getSelectedIdsUpTo(int maxCount) {
      StringBuilder ids = new StringBuilder();
      // maxCount limits the positions scanned, not the ids returned. With maxCount 3, only items 0
      // to 2 are checked, so fewer than three ids may come back.
      for (int i = 0; i < this.items.size() && i < maxCount; i++) {
          if (this.items.get(i).isLive) {
              if (!ids.toString().equals("")) {
                  ids.append(",");
              }
              ids.append(this.items.get(i).userId);
          }
      }
      return ids.toString();
    }
  
}
