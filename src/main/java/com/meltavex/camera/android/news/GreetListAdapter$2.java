/*
 * Handles a click on one greet row by opening the greet detail screen for that row's user, using
 * the uid and user name captured when the row was bound.
 */
package com.meltavex.camera.android.news;

import android.view.View;

class GreetListAdapter$2 implements View.OnClickListener {
    private GreetListAdapter adapter;
    private GreetListItem item;
    GreetListAdapter$2(GreetListAdapter adapter, GreetListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GreetDetailFragment.start(adapter.mContext, item.uid, item.userName);
    }
}
