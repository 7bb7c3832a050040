/*
 * Extends the cover list's scroll listener so that each scroll, after the base handling, reports
 * the first visible item, the visible count and the list's header count to the shared
 * VideoPlayerController.
 */
package com.meltavex.camera.android.profile;

import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;

class UserFragment2$5 extends CoverListOnScrollListener
{
    private UserFragment2 fragment;

    UserFragment2$5(UserFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The header count is read from coverListView on every call rather than stored, so it
        // matches the list's headers at the moment of the scroll.
        int headerViewsCount = this.fragment.coverListView.getHeaderViewsCount();
        VideoPlayerController.getInstance().updatePosition(firstVisibleItem, visibleItemCount, headerViewsCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
    }
}
