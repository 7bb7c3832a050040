/*
 * Title-bar click handler that broadcasts the finish action for this gather screen and then pops
 * the fragment or finishes the host activity, the same steps onKeyDown takes for Back.
 */
package com.meltavex.camera.android.discover;

import android.content.Intent;
import android.view.View;

class DiscoverTagHotGatherFragment$13 implements View.OnClickListener {
    private DiscoverTagHotGatherFragment fragment;

    DiscoverTagHotGatherFragment$13(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("action.discover.tag.hot.gather.activity.finish");
        fragment.getHostActivity().sendBroadcast(intent);
        fragment.getHostActivity().popFragmentOrFinish();
    }
}
