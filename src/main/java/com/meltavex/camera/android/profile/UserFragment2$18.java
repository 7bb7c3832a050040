/*
 * Click handler that opens ProfileSubFragment of type "profile_gossip" inside TerminalIAcitvity.
 * It passes the whole profile model together with the name and uid in a bundle.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class UserFragment2$18 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$18(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // putSerializable requires the profile model to be Serializable, because the model travels
        // in the bundle as a whole.
        bundle.putSerializable("model", this.fragment.profileModel);
        bundle.putString("type", "profile_gossip");
        bundle.putString("name", this.fragment.profileModel.user_name);
        // is_mass_org is always false from this listener.
        bundle.putBoolean("is_mass_org", false);
        bundle.putLong("uid", this.fragment.profileModel.uid);
        TerminalIAcitvity.launchWithMap(this.fragment.activity, ProfileSubFragment.class, bundle, null);
    }
}
