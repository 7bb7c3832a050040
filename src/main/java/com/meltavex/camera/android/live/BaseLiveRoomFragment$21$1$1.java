/*
 * Click listener that dismisses the BaseLiveRoomFragment$21$1 dialog it was built with; the
 * clicked view is not used.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class BaseLiveRoomFragment$21$1$1 implements View.OnClickListener {
    private BaseLiveRoomFragment$21$1 dialog;

    BaseLiveRoomFragment$21$1$1(BaseLiveRoomFragment$21$1 baseLiveRoomFragment$21$1) {
        this.dialog = baseLiveRoomFragment$21$1;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
