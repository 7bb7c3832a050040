/*
 * Click handler that opens DiscoverRelationshipFragment in the fragment's host activity, passing
 * null for both parameters of startFragmentWithParams.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;

class NewsfeedContentFragment$34 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$34(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onClick(View view) {
        this.fragment.activity.startFragmentWithParams(DiscoverRelationshipFragment.class, null, null);
    }
}
