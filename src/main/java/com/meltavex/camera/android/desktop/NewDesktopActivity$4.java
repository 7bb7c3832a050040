/*
 * Click listener that hides the activity's publish menu; 8 is View.GONE, so the menu also stops
 * taking up layout space.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

 class NewDesktopActivity$4 implements View.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$4(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.publishMenuView.setVisibility(8);
    }
}
