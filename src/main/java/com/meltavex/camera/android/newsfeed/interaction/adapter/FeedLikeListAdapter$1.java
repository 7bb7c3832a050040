/*
 * Row click handler for the like list that keeps the adapter and the bound position, and opens the
 * profile of the user at that position.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class FeedLikeListAdapter$1 implements View.OnClickListener {
    private FeedLikeListAdapter adapter;
    private int position;

    FeedLikeListAdapter$1(FeedLikeListAdapter feedLikeListAdapter, int i) {
        this.adapter = feedLikeListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Reads userId, name and headUrl from the item at click time through getItem.
        UserFragment2.openProfileWithHead(this.adapter.context, ((FeedLikeListAdapter$LikeItem) this.adapter.getItem(this.position)).userId, ((FeedLikeListAdapter$LikeItem) this.adapter.getItem(this.position)).name, ((FeedLikeListAdapter$LikeItem) this.adapter.getItem(this.position)).headUrl);
    }
}
