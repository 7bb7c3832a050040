/*
 * Row click listener that calls UserFragment2.openProfile with the fragment's mContext and the
 * userId and name of the FriendItem given at construction, so each row opens the profile of its
 * own user.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class PageContentFragment$AccountsViewFocusAdapter$2 implements View.OnClickListener {
    private PageContentFragment$AccountsViewFocusAdapter
    adapter;
    private FriendItem
    item;

    PageContentFragment$AccountsViewFocusAdapter$2(PageContentFragment$AccountsViewFocusAdapter adapter, FriendItem
            item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", item.userId);
        bundle.putString("name", item.name);
        UserFragment2.openProfile(adapter
                .fragment. mContext, item.userId, item.name);
    }
}
