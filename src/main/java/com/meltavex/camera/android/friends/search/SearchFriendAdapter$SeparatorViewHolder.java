/*
 * Holds a separator row's title text and two icons. With no binding method, its fields are
 * assigned directly.
 */
package com.meltavex.camera.android.friends.search;

import android.widget.ImageView;
import android.widget.TextView;

class SearchFriendAdapter$SeparatorViewHolder {
    TextView titleText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$SeparatorViewHolder(final SearchFriendAdapter adapter) {
    }
}
