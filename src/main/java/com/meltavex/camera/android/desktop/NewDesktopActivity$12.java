/*
 * Click listener with an empty onClick body, so a view it is attached to takes no action on click.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

class NewDesktopActivity$12 implements View.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$12(NewDesktopActivity newDesktopActivity) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
