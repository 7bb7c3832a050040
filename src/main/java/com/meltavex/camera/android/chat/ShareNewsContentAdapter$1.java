/*
 * Click listener for one share row: opens a profile through ProfileFragment.openProfileById,
 * passing the adapter's context and the getFetchTime value of the item at the position captured
 * when the listener was built.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.profile.ProfileFragment;

class ShareNewsContentAdapter$1 implements View.OnClickListener {
    private ShareNewsContentAdapter adapter;
    private int position;

    ShareNewsContentAdapter$1(ShareNewsContentAdapter shareNewsContentAdapter, int i) {
        this.adapter = shareNewsContentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, so the stored position is resolved against whatever list
        // the adapter holds when the tap happens.
        ProfileFragment.openProfileById(adapter.context, adapter.newsItems.get(this.position).getFetchTime());
    }
}
