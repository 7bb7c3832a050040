/*
 * Negative-button listener of the dialog built in NearbyUsersFragment$3; its body is empty.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$3$1 implements View.OnClickListener {
    private NearbyUsersFragment$3 owner;

    NearbyUsersFragment$3$1(NearbyUsersFragment$3 clickListener) {
    }

    @Override
    public void onClick(View view) {
    }
}
