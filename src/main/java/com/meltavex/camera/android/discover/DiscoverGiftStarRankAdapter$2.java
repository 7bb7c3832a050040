/*
 * Handles a click on one avatar in a rank row, opening the profile of that record's user by id and
 * name; bindHolder sets a new one per avatar on every bind.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class DiscoverGiftStarRankAdapter$2 implements View.OnClickListener {
    private DiscoverGiftStarRankAdapter adapter;
    private GiftLovestStatRecordInfo info;

    DiscoverGiftStarRankAdapter$2(DiscoverGiftStarRankAdapter adapter,
            GiftLovestStatRecordInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfileWithStats(adapter.activity, info.userId,
                info.userName, null, null);
    }
}
