/*
 * Scroll listener that keeps the video player controller's record of the visible rows current,
 * then forwards each scroll callback to the fragment's own scroll listener.
 */
package com.meltavex.camera.android.video;

import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;

class ShortVideoFragment$4 implements AbsListView.OnScrollListener {
    private ShortVideoFragment fragment;

    ShortVideoFragment$4(
            ShortVideoFragment shortvideofragment) {
        fragment = shortvideofragment;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header count is passed along because firstVisibleItem counts the list's header rows
        // as positions.
        int headerViewNum = fragment.listView.getHeaderViewsCount();
        VideoPlayerController.getInstance().updatePosition(firstVisibleItem, visibleItemCount, headerViewNum);
        this.fragment.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.fragment.scrollListener.onScrollStateChanged(absListView, scrollState);
    }
}
