/*
 * Holds the views of a friend-group row: divider, group container, count text, arrow icon, name
 * and chat head. It has no binding method, so each field stays null until assigned directly.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.chat.view.ChatHeadView;

class SearchFriendAdapter$FriendGroupViewHolder {
    View divider;
    View groupView;
    TextView groupCount;
    ImageView arrowIcon;
    TextView name;
    ChatHeadView headView;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$FriendGroupViewHolder(final SearchFriendAdapter adapter) {
    }
}
