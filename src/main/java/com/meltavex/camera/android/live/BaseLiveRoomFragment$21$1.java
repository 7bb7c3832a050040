/*
 * LiveRoomDialog on the given activity whose init sets its content layout and wires the layout's
 * button to BaseLiveRoomFragment$21$1$1, so pressing that button dismisses the dialog.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.widget.Button;

import com.meltavex.camera.android.live.manager.LiveRoomDialog;

class BaseLiveRoomFragment$21$1 extends LiveRoomDialog {
    private BaseLiveRoomFragment$21 owner;

    BaseLiveRoomFragment$21$1(BaseLiveRoomFragment$21 baseLiveRoomFragment$21, Activity activity) {
        super(activity);
    }

    @Override
    public final void init() {
        setContentView(2130968940);
        ((Button) findViewById(2131625656)).setOnClickListener(new BaseLiveRoomFragment$21$1$1(this));
    }
}
