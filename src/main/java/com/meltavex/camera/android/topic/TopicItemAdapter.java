/*
 * Adapts a list of NewsfeedEvent items for a list view and also listens to that view's scrolling.
 * setData copies in new items and notifies the view, while getCount and getItem treat a null list
 * as empty. onScroll acts only on a ScrollOverListView: it passes on the first visible index, asks
 * the view to load more when the end is reached, and caches the footer. onScrollStateChanged
 * switches the ImageLoader cache flag and refreshes at rest.
 */
package com.meltavex.camera.android.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class TopicItemAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * List中各个view的handler，跑在主线程，负责listview中view的刷新
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context mContext = null;
    private LayoutInflater layoutInflater;
    /**
     * Becomes null after clearData; setData creates it again.
     */
    private ArrayList<NewsfeedEvent> dataList = new ArrayList<NewsfeedEvent>();
    /**
     * 滑动状态 scrollState 0 停止 1 开始 2更新
     */
    private int scrollState = 0;
    /**
     * 上次滑动时最后一个可见项之后的位置
     */
    private int lastVisibleIndex = -1;
    /** 总的Item的数目 */
    private int totalItemCount = -1;
    private int footerHeight = 0;
    /**
     * Last footer of the ScrollOverListView; onScroll looks it up and keeps it once found, and it
     * stays null while the list has no footer.
     */
    private View footerView;


    private TopicItemAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        LayoutInflater.from(this.mContext);
    }

    private TopicItemAdapter$onParticipantsAdapterScrollListener scrollListener;

    private void setScrollListener(TopicItemAdapter$onParticipantsAdapterScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Leaves both the list and the context null, so getCount returns 0 and getItem returns null
     * until setData builds a new list.
     */
    private void clearData() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        mContext = null;
    }

    /**
     * Copies the items, so later changes to fromServer don't reach the adapter; fromServer must
     * not be null, since addAll throws on null.
     */
    private void setData(ArrayList<NewsfeedEvent> fromServer) {
        if (dataList == null) {
            dataList = new ArrayList<NewsfeedEvent>();
        }
        dataList.clear();
        dataList.addAll(fromServer);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside the list, or a null list, gives null instead of an exception.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position < 0 || position >= dataList.size())
            return null;
        return convertView;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view instanceof ScrollOverListView) {
            ((ScrollOverListView) view).setFirstItemIndex(firstVisibleItem);
            int diff = 0;
            // Fires once per arrival at the end: with first 10 and visible 5, 15 equals total 15
            // and differs from the stored 12, so load-more runs. A repeat call with the same
            // numbers fails both tests, because 15 now equals lastVisibleIndex and is not below
            // the stored total of 15.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount
                    && (firstVisibleItem + visibleItemCount) != lastVisibleIndex
                    || ((firstVisibleItem + visibleItemCount) + diff) >= totalItemCount
                    && (lastVisibleIndex + diff) < this.totalItemCount) {
                ((ScrollOverListView) view).notifyLoadMore();
            }
            // Stored after the check, so the next call compares against this call's position and
            // count.
            lastVisibleIndex = firstVisibleItem + visibleItemCount;
            this.totalItemCount = totalItemCount;
            int headerViewsCount = ((ScrollOverListView) view).getHeaderViewsCount();
            if (footerView == null) {
                List<View> footerViewList = ((ScrollOverListView) view)
                        .getFooterViewList();
                if (footerViewList != null && footerViewList.size() > 0) {
                    footerView = footerViewList.get(footerViewList.size() - 1);
                }
            }
            // The footer's measured height is recorded only when the first visible row is the last
            // header row.
            if (headerViewsCount > 0 && firstVisibleItem == headerViewsCount - 1
                    && footerView != null) {
                footerView.getBottom();
                footerHeight = footerView.getMeasuredHeight();// 底部footerview的高度
                DisplayUtil.dip2px(110.0F);
            }
        }
    }

    

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch-scrolling and flinging clear the shared cache flag; idle sets it again and posts
        // notifyDataSetChanged, so the visible rows are rebuilt on the main thread.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ImageLoader.cacheEnabled = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.cacheEnabled = true;
                handler.post(new TopicItemAdapter$1(this));

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.cacheEnabled = false;
                break;
            default:
                break;
        }
    }

}
