/*
 * Groups the views of a basic friend row: avatar, name, two text lines, status icon, action button
 * and the row view itself. Its constructor is private, so only this class can create an instance.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SearchFriendAdapter$ViewHolder {
    private ImageView avatar;
    private TextView name;
    private TextView subtitleText;
    private TextView detailText;
    private ImageView statusIcon;
    private Button actionButton;
    private View itemView;
    private SearchFriendAdapter adapter;

    private SearchFriendAdapter$ViewHolder(final SearchFriendAdapter adapter) {
    }
}
