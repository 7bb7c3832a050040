/*
 * Passes a tap on the negative button to the owner's negativeClickListener. The field is read at
 * click time, so a listener set after construction still takes effect.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveRoomLeaveDialog$2 implements View.OnClickListener{
    private LiveRoomLeaveDialog owner;
    
    LiveRoomLeaveDialog$2(LiveRoomLeaveDialog owner) {
        this.owner = owner;
    }

	@Override
    public void onClick(View v) {
        if (owner.negativeClickListener != null) {
            owner.negativeClickListener.onClick(v);
        }
    }
	
}
