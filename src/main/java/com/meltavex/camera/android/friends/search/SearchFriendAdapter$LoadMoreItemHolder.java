/*
 * Holds the progress bar and icon of a load-more row. It has no binding method, so its fields are
 * assigned directly.
 */
package com.meltavex.camera.android.friends.search;

import android.widget.ImageView;
import android.widget.ProgressBar;

class SearchFriendAdapter$LoadMoreItemHolder {
    ProgressBar progressBar;
    ImageView emptyIcon;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$LoadMoreItemHolder(final SearchFriendAdapter adapter) {
    }
}
