/*
 * Click handler that asks for confirmation before clearing the saved location. It builds and shows
 * a titled dialog whose positive button runs NearbyUsersFragment$3$2 and whose negative button
 * runs NearbyUsersFragment$3$1.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NearbyUsersFragment$3 implements View.OnClickListener {
    final NearbyUsersFragment fragment;

    NearbyUsersFragment$3(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        new RenrenConceptDialog.Builder(this.fragment.getHostActivity()).setTitle(2131428359).setPositiveButton(2131428356, new NearbyUsersFragment$3$2(this)).setNegativeButton(2131428352, new NearbyUsersFragment$3$1(this)).create().show();
    }
}
