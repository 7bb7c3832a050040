/*
 * Click handler attached to the topic header row; it opens HotListFragment from the fragment's
 * stored activity.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$1 implements View.OnClickListener {
    private  DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter;

    DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$1(DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        HotListFragment.start(adapter.fragment.activity);
    }
}
