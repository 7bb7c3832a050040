/*
 * Item click listener that calls followAudience for the audience member at the tapped position of
 * audienceList.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;

class BaseLiveRoomFragment$52 implements AdapterView.OnItemClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$52(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Position i indexes audienceList directly with no header offset, unlike the comment list
        // in BaseLiveRoomFragment$53.
        this.fragment.followAudience(this.fragment.audienceList.get(i));
    }
}
