/*
 * A click listener that does nothing, set on a finished request's button so taps have no effect.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class NewFriendsAdapter$EmptyClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;

    NewFriendsAdapter$EmptyClickListener(NewFriendsAdapter newFriendsAdapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
