/*
 * Passes a tap on the dialog's positive button to the owner's positiveClickListener, and does
 * nothing while that listener is still null.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveRoomLeaveDialog$1 implements View.OnClickListener {
    private LiveRoomLeaveDialog owner;

	LiveRoomLeaveDialog$1(LiveRoomLeaveDialog owner) {
        this.owner = owner;
    }

	@Override
    public void onClick(View v) {
        if (owner.positiveClickListener != null) {
            owner.positiveClickListener.onClick(v);
        }
    }
}
