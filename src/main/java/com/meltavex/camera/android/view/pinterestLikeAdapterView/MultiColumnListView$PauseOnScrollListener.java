/*
 * Sits between a PLA_AbsListView and an optional inner listener. A scroll-state change first
 * switches the shared RecyclingLoadImageEngine and the ImageLoaderManager flag, then reaches the
 * inner listener. onScroll goes to the inner listener and then back to the list itself. The inner
 * listener can be replaced without reinstalling this wrapper.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.RecyclingLoadImageEngine;

/**
 * Pauses the recycling image engine while the list moves and resumes it at idle. Every event is
 * then forwarded to the wrapped listener.
 */
public class MultiColumnListView$PauseOnScrollListener
        implements PLA_AbsListView$OnScrollListener {
    /**
     * Decides whether state 1 pauses the engine; when false, state 1 leaves loading running.
     */
    private final boolean pauseOnFling;
    /**
     * Decides whether state 2 pauses the engine.
     */
    private final boolean pauseOnTouch;
    private PLA_AbsListView$OnScrollListener wrappedScrollListener;
    private MultiColumnListView listView;

    public MultiColumnListView$PauseOnScrollListener(final MultiColumnListView listView, final boolean pauseOnFling, final boolean pauseOnTouch, final PLA_AbsListView$OnScrollListener wrappedScrollListener) {
        this.pauseOnFling = pauseOnFling;
        this.pauseOnTouch = pauseOnTouch;
        this.wrappedScrollListener = wrappedScrollListener;
    }

    /**
     * A null argument is allowed: both callbacks then skip forwarding, while engine control and
     * the list update go on.
     */
    public final void setScrollListener(final PLA_AbsListView$OnScrollListener wrappedScrollListener) {
        this.wrappedScrollListener = wrappedScrollListener;
    }

    @Override
    public final void onScrollStateChanged(final PLA_AbsListView pla_AbsListView, final int n) {
        // State 0 resumes loading, and states 1 and 2 pause it.
        switch (n) {
            case 0: {
                ImageLoaderManager.setDebugEnabled(false);
                RecyclingLoadImageEngine.resume();
                break;
            }
            case 1: {
                if (this.pauseOnFling) {
                    ImageLoaderManager.setDebugEnabled(true);
                    RecyclingLoadImageEngine.pause();
                    break;
                }
                break;
            }
            case 2: {
                if (this.pauseOnTouch) {
                    ImageLoaderManager.setDebugEnabled(true);
                    RecyclingLoadImageEngine.pause();
                    break;
                }
                break;
            }
            // Any other state value changes nothing here and is only forwarded.
            default:
                break;
        }
        // Forwarding comes after the engine change, so the inner listener runs with loading
        // already paused or resumed.
        if (this.wrappedScrollListener != null) {
            this.wrappedScrollListener.onScrollStateChanged(pla_AbsListView, n);
        }
    }

    @Override
    public final void onScroll(final PLA_AbsListView pla_AbsListView, final int n, final int n2, final int n3) {
        if (this.wrappedScrollListener != null) {
            this.wrappedScrollListener.onScroll(pla_AbsListView, n, n2, n3);
        }
        // The list installs this wrapper as its only scroll listener. Forwarding onScroll back to
        // it is what keeps firstItemIndex current.
        if (pla_AbsListView instanceof MultiColumnListView) {
            ((MultiColumnListView) pla_AbsListView).onScroll(pla_AbsListView, n, n2, n3);
        }
    }

    /**
     * MultiColumnListView.dispatchTouchEvent calls this listener directly, which bypasses the
     * engine resume above.
     */
    public final PLA_AbsListView$OnScrollListener getScrollListener() {
        return this.wrappedScrollListener;
    }

}
