/*
 * Reacts to scrolling of the photo list: it switches ImageLoader caching by scroll state, asks a
 * MultiColumnListView to load more once the end is reached, shows or hides the fragment's header
 * spacer, stores per-tab scroll positions on the fragment, and slides the fragment's tabBar with
 * two animators built on first use. Apart from the two end-detection counters, all state it writes
 * lives on the fragment.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.PLA_AbsListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.PLA_AbsListView$OnScrollListener;

class PhotoStampOrTagGatherFragment$PhotoGatherScrollListener implements PLA_AbsListView$OnScrollListener {
    private PhotoStampOrTagGatherFragment fragment;
    private Handler handler;
    private int scrollOffset;
    private int lastVisibleItem;
    private int totalItemCount;
    protected BaseAdapter adapter;

    public PhotoStampOrTagGatherFragment$PhotoGatherScrollListener(PhotoStampOrTagGatherFragment fragment, BaseAdapter adapter) {
        this.fragment = fragment;
        Looper mainLooper = Looper.getMainLooper();
        // Tied to the main looper so runnables posted from onScrollStateChanged run on the UI
        // thread.
        this.handler = new Handler(mainLooper);
        this.scrollOffset = 0;
        // Both counters start at -1 so the first scroll that reaches the end counts as a new
        // arrival.
        this.lastVisibleItem = -1;
        this.totalItemCount = -1;
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // State 0 turns caching back on and posts a runnable built around this listener; states 1
        // and 2 turn caching off; other values change nothing.
        switch (scrollState) {
            case 0:
                ImageLoader.cacheEnabled = true;
                handler.post(new PhotoStampOrTagGatherFragment$PhotoGatherScrollListener$1(this));
                break;
            case 1:
                ImageLoader.cacheEnabled = false;
                break;
            case 2:
                ImageLoader.cacheEnabled = false;
                break;
        }
    }

    @Override
    public final void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int itemCount) {
        if ((view instanceof MultiColumnListView)) {
            MultiColumnListView listView = (MultiColumnListView)view;
            listView.setFirstItemIndex(firstVisibleItem);
            int i = firstVisibleItem + visibleItemCount;
            // Fires once per arrival at the end: with first=10, visible=6 and itemCount=16, i is
            // 16 and differs from the previous 15, so it fires, while a repeat call with the same
            // numbers fails both clauses. The second clause covers a shrunken list, e.g. 10 of 20
            // before and now i=10 of 10.
            if (((i == itemCount) && (i != this.lastVisibleItem)) || (((i + 0) >= itemCount) && ((this.lastVisibleItem + 0) < this.totalItemCount)))
                ((MultiColumnListView)view).checkLoadMore();
            this.lastVisibleItem = i;
            this.totalItemCount = itemCount;
        }
        int[] coverLocation = new int[2];
        int[] spacerLocation = new int[2];
        View firstChild = view.getChildAt(0);
        this.fragment.headerSpacer.getLocationOnScreen(spacerLocation);
        this.fragment.coverEmptyView.getLocationOnScreen(coverLocation);
        new StringBuilder("firstPosition = ").append(firstVisibleItem).append(" headerCeilingLocation = ").append(coverLocation[1]).append(" ceilingLayoutLocation = ").append(spacerLocation[1]);
        // When the cover view sits lower on screen than the spacer and the first position is 0 to
        // 2, the spacer is hidden and the position and first-child top are saved; no child counts
        // as 0.
        if ((coverLocation[1] > spacerLocation[1]) && (firstVisibleItem <= 2)) {
            this.fragment.headerSpacer.setVisibility(View.INVISIBLE);
            this.fragment.savedFirstPosition = firstVisibleItem;
            this.fragment.savedScrollTop = firstChild == null ? 0 : firstChild.getTop();
        } else {
            this.fragment.headerSpacer.setVisibility(View.VISIBLE);
        }
        // Tab values other than 0, 1 and 2 save nothing.
        switch (this.fragment.currentTab) {
            case 0:
                this.fragment.hotFirstPosition = firstVisibleItem;
                this.fragment.hotScrollTop = firstChild == null ? 0 : firstChild.getTop();
                break;
            case 1:
                this.fragment.allFirstPosition = firstVisibleItem;
                this.fragment.allScrollTop = firstChild == null ? 0 : firstChild.getTop();
                break;
            case 2:
                this.fragment.rankFirstPosition = firstVisibleItem;
                this.fragment.rankScrollTop = firstChild == null ? 0 : firstChild.getTop();
                break;
        }
        new StringBuilder("mHotListFirstPostion = ").append(this.fragment.hotFirstPosition).append(" mHotScrollTop = ").append(this.fragment.hotScrollTop).append(" mAllListFirstPostion = ").append(this.fragment.allFirstPosition).append(" mAllScrollTop = ").append(this.fragment.allScrollTop);
        // Each is built once and reused; slideIn moves tabBar along Y from 0 to densityToPx(90),
        // and slideOut moves it back, each over 300 ms.
        if (this.fragment.slideInAnimator == null) {
            this.fragment.slideInAnimator = ObjectAnimator.ofFloat(this.fragment.tabBar, "translationY", new float[]{0.0f, Methods.densityToPx(90)});
            this.fragment.slideInAnimator.setDuration(300L);
        }
        if (this.fragment.slideOutAnimator == null) {
            this.fragment.slideOutAnimator = ObjectAnimator.ofFloat(this.fragment.tabBar, "translationY", new float[]{Methods.densityToPx(90), 0.0f});
            this.fragment.slideOutAnimator.setDuration(300L);
        }
        // canLoadMore works as a latch so each animation starts once per change of hotLoadingMore
        // rather than on every scroll frame; the opposite animator is cancelled first so two never
        // drive translationY at once.
        if ((this.fragment.hotLoadingMore) && (this.fragment.canLoadMore)) {
            this.fragment.canLoadMore = false;
            this.fragment.slideOutAnimator.cancel();
            this.fragment.slideInAnimator.start();
        } else if ((!this.fragment.hotLoadingMore) && (!this.fragment.canLoadMore)) {
            this.fragment.canLoadMore = true;
            this.fragment.slideInAnimator.cancel();
            this.fragment.slideOutAnimator.start();
        }
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
