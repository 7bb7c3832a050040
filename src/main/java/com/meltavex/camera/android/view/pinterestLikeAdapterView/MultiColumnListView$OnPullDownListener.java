/*
 * Receives onRefresh after the refresh header settles and onLoadMore when footer loading starts.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

public interface MultiColumnListView$OnPullDownListener {
    void onLoadMore();

    void onRefresh();
}
