/*
 * Receives long presses on request rows, and the selected list after each edit-mode toggle.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.news.NewsFriendItem;

import java.util.ArrayList;

public interface NewFriendsAdapter$OnItemSelectedListener {
    void onItemLongPress(NewsFriendItem newsFriendItem);

    void onSelectionChanged(ArrayList<NewsFriendItem> arrayList);
}
