/*
 * Click listener that opens the POI category chooser by calling showDialog(0) on the fragment it
 * reaches through its parent runnable and that runnable's response listener.
 */
package com.meltavex.camera.android.lbs;

import android.view.View;

class CheckInNewFragment$1$1$1 implements View.OnClickListener {
    private CheckInNewFragment$1$1 parent;

    CheckInNewFragment$1$1$1(CheckInNewFragment$1$1 checkInNewFragment$1$1) {
        this.parent = checkInNewFragment$1$1;
    }

    @Override
    public void onClick(View v) {
        this.parent.response.fragment.showDialog(0);
    }
}
