/*
 * Popup menu item that launches an add-on fragment through DexLoadActivity, passing the fragment's
 * arguments, and then schedules DiscoverRelationshipFragment$10$1 to close the popup.
 */
package com.meltavex.camera.android.discover;

import android.os.Handler;
import android.view.View;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

class DiscoverRelationshipFragment$10 implements View.OnClickListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$10(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DexLoadActivity.launch(this.fragment.getHostActivity(), AddonConstants.AddFriendsFace2Face.class,
                AddonConstants.AddFriendsFace2Face.AddFriendFace2FaceFragment.AddFriendsFace2FaceFragment.fragmentClassName, null,
                this.fragment.arguments, -1, true, true, -1);
        // new Handler() binds to the looper of the clicking thread, which is the UI thread, so the
        // popup closes 100 ms later on that thread.
        new Handler().postDelayed(new DiscoverRelationshipFragment$10$1(this), 100L);
    }
}
