/*
 * Handles a tap on one cell of the like-user grid: it finds that cell's user, stores its id on the
 * adapter and opens that user's profile.
 */
package com.meltavex.camera.android.like;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class LikeUserAdapter$1 extends LikeUserAdapter$ItemClick {
    private LikeUserAdapter adapter;
    private int             position;

    LikeUserAdapter$1(LikeUserAdapter adapter, int position) {
        super(adapter, (byte) 0);
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Row times four plus the cell index gives the list index. For example, row 2, cell 1 is
        // user 9.
        LikeUser user = (LikeUser) adapter.users.get(index + position * 4);
        adapter.lastUserId = user.userId;
        UserFragment2.openProfileWithHead(adapter.context, adapter.lastUserId, user.name,
                user.headUrl);
    }
}
