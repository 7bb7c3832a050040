/*
 * Holds the title view of a section tag row, found once at inflation.
 */
package com.meltavex.camera.android.friends;

import android.widget.TextView;

class NewFriendsAdapter$TagViewHolder {
    private NewFriendsAdapter adapter;
    TextView titleView;

    NewFriendsAdapter$TagViewHolder(NewFriendsAdapter newFriendsAdapter) {
    }
}
