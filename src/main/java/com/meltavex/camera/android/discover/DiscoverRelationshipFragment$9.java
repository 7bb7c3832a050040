/*
 * Group item of the popup menu: it pushes LbsGroupNearGroupFragment onto the host activity with an
 * empty Bundle, then schedules DiscoverRelationshipFragment$9$1 to close the popup 100 ms later.
 */
package com.meltavex.camera.android.discover;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;

class DiscoverRelationshipFragment$9 implements View.OnClickListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$9(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getHostActivity().startFragmentWithParams(LbsGroupNearGroupFragment.class, new Bundle(), null);
        new Handler().postDelayed(new DiscoverRelationshipFragment$9$1(this), 100L);
    }
}
