package com.meltavex.camera.android.live;

import android.view.View;

final class BaseLiveRoomFragment$42 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$42(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onClick(View view) {
        // guessGameHelper and its confirmDialog must be non-null when this is clicked.
        this.fragment.guessGameHelper.confirmDialog.dismiss();
    }
}
