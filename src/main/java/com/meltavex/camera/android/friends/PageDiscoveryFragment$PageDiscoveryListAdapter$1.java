/*
 * Opens the profile of the page tapped in the discovery list, using the adapter's context and the
 * user id and name captured when the row was bound.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class PageDiscoveryFragment$PageDiscoveryListAdapter$1 implements View.OnClickListener {
    private PageDiscoveryFragment$PageDiscoveryListAdapter adapter;
    private FriendItem item;
    private String name;

    /**
     * A new instance is created on each bind, so a recycled row always holds its current item.
     */
    PageDiscoveryFragment$PageDiscoveryListAdapter$1(PageDiscoveryFragment$PageDiscoveryListAdapter adapter, FriendItem friendItem, String name) {
        this.adapter = adapter;
        this.item = friendItem;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.item.userId);
        bundle.putString("name", this.name);
        UserFragment2.openProfile(this.adapter.mContext, this.item.userId, this.name);
    }
}
