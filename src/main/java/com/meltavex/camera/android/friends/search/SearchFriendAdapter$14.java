/*
 * Click handler for a row's relation button. It sends a watch request for the item's id through
 * RelationUtils, tagged with a search source string. It passes a callback that later updates this
 * item and this button.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.relation.RelationUtils;

class SearchFriendAdapter$14 implements View.OnClickListener {
    final SearchFriendAdapter adapter;
    /**
     * The activity is both the request's context and the target of the callback's runOnUiThread.
     */
    final Activity activity;
    final FriendItem item;
    final TextView relationView;

    SearchFriendAdapter$14(SearchFriendAdapter searchFriendAdapter, Activity activity, FriendItem friendItem, TextView textView) {
        this.adapter = searchFriendAdapter;
        this.activity = activity;
        this.item = friendItem;
        this.relationView = textView;
    }

    @Override
    public void onClick(View view) {
        RelationUtils.requestWatch(this.activity, this.item.id, false, new SearchFriendAdapter$14$1(this), "3G_ANDROID_SEARCH");
    }
}
