/*
 * Callback that a profile screen registers through setScrollListener to be told about list
 * scrolls.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AbsListView;

public interface BaseProfileFragmentV2$OnScrollListenerInvoked {
    void onScrollFinished();

    void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, View coverAnchor);
}
