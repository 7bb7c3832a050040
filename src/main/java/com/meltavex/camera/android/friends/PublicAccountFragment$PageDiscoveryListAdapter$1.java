/*
 * Row click listener that wraps the FriendItem bound to its row in a Message and sends it to the
 * fragment's handler, which opens that account's settings.
 */
package com.meltavex.camera.android.friends;

import android.os.Message;
import android.view.View;

class PublicAccountFragment$PageDiscoveryListAdapter$1 implements View.OnClickListener{
	private PublicAccountFragment$PageDiscoveryListAdapter adapter;
	private FriendItem item;

	PublicAccountFragment$PageDiscoveryListAdapter$1(PublicAccountFragment$PageDiscoveryListAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

    @Override
    public void onClick(final View v) {
        // A new Message is built for each click, carrying the item captured when the row was
        // bound.
        final Message msg = new Message();
        msg.obj = item;
        this.adapter.fragment.handler.sendMessage(msg);
    }
}
