/*
 * A scroll listener that pauses RecyclingLoadImageEngine while a list is dragged or flung, with a
 * constructor flag for each case, and resumes it when scrolling goes idle. It sets
 * ImageLoaderManager's debug flag to match. It wraps an optional delegate: scroll callbacks go to
 * the delegate and, for a ScrollOverListView, to the list itself, while state changes are handled
 * here first and then passed on.
 */
package com.meltavex.camera.android.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.RecyclingLoadImageEngine;
import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * 作用：在手指触碰，或者是Fling（猛地一划，惯性滑动）时，避免滚动冲突，暂停加载图片。
 */
public class PauseOnScrollListener implements OnScrollListener {

    /**
     * Both pause choices are fixed at construction, while the delegate can be swapped later.
     */
    private final boolean pauseOnTouchScroll;
    private final boolean pauseOnFling;
    /**
     * May be null; each forwarding call checks it.
     */
    private OnScrollListener delegate;

    public PauseOnScrollListener(boolean pauseOnTouchScroll, boolean pauseOnFling) {
        this(pauseOnTouchScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnTouchScroll, boolean pauseOnFling, OnScrollListener delegate) {
        this.pauseOnTouchScroll = pauseOnTouchScroll;
        this.pauseOnFling = pauseOnFling;
        this.delegate = delegate;
    }
    
    public final void setDelegate(OnScrollListener delegate) {
    	this.delegate = delegate;
    }
    
    public final OnScrollListener getDelegate() {
    	return delegate;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The list's own onScroll runs after the delegate's.
        if (view instanceof ScrollOverListView)
            ((ScrollOverListView) view).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // Idle always resumes, whatever the flags, so a pause from either scroll mode ends when
        // scrolling stops.
        case OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoaderManager.setDebugEnabled(false);
            RecyclingLoadImageEngine.resume();
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // With this flag false, a drag changes nothing, so a pause left by an earlier fling
            // stays until idle.
            if (pauseOnTouchScroll) {
                ImageLoaderManager.setDebugEnabled(true);
                RecyclingLoadImageEngine.pause();
            }
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
            if (pauseOnFling) {
                ImageLoaderManager.setDebugEnabled(true);
                RecyclingLoadImageEngine.pause();
            }
            break;
        }
        // The delegate sees the state only after loading has been paused or resumed here.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

}
