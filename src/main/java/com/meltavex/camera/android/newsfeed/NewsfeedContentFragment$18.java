/*
 * Scroll listener for the feed list that passes each scroll event on to the refresh tip, the
 * shared video player controller, the row image binders, the insert view and, last, the fragment's
 * own scrollListener. Rows are reached through each visible child's tag, so only children whose
 * tag is a SingleImageViewBinder take part.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.settingManager.SettingManager;

class NewsfeedContentFragment$18 implements AbsListView.OnScrollListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$18(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the list is away from the top while the refresh tip is still visible,
        // showRefreshTip is called again.
        if(!this.fragment.isListAtTop() && this.fragment.refreshTipView.getVisibility() == View.VISIBLE) {
            this.fragment.showRefreshTip();
        }

        // ListView positions count header views, so the header count is sent to the controller
        // along with the visible range.
        int headerCount = this.fragment.listView.getHeaderViewsCount();
        VideoPlayerController.getInstance().onListScroll(firstVisibleItem, visibleItemCount, headerCount);
        this.fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int i;
        // State 0 is AbsListView's SCROLL_STATE_IDLE; once the list settles and idle autoplay is
        // on, every visible image binder gets onScrollIdle.
        if(scrollState == 0 && SettingManager.getInstance().isIdleAutoPlayEnabled()) {
            for(i = 0; i < view.getChildCount(); ++i) {
                View child = view.getChildAt(i);
                if(child != null && (child.getTag() instanceof SingleImageViewBinder)) {
                    ((SingleImageViewBinder)child.getTag()).onScrollIdle();
                }
            }
        }

        // States 1 and 2 are touch scrolling and fling; binders get onScrollStart only while the
        // shared SingleImageViewBinder.isPlaying flag is set.
        if((scrollState == 2 || scrollState == 1) && SingleImageViewBinder.isPlaying) {
            i = 0;
            while(i < view.getChildCount()) {
                View scrollingChild = view.getChildAt(i);
                if(scrollingChild != null && (scrollingChild.getTag() instanceof SingleImageViewBinder)) {
                    ((SingleImageViewBinder)scrollingChild.getTag()).onScrollStart();
                }

                ++i;
            }
        }

        NewsfeedInsertView.getInstance().onListScrollStateChanged();
        this.fragment.scrollListener.onScrollStateChanged(view, scrollState);
    }
}
