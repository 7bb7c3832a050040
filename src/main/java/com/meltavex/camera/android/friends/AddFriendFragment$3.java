/*
 * Click handler for the face-to-face button that opens the face-to-face add-friend fragment
 * through DexLoadActivity.launch, passing along the host fragment's arguments together with
 * literal numeric and boolean flags.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

class AddFriendFragment$3
implements View.OnClickListener {
    private AddFriendFragment fragment;

    AddFriendFragment$3(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public void onClick(View view) {
        DexLoadActivity.launch(this.fragment.getHostActivity(), AddonConstants.AddFriendsFace2Face.class, AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.fragmentClassName, null, ((AddFriendFragment)this.fragment).arguments, -1, true, true, -1);
    }
}
