/*
 * Click listener with an empty handler, so clicking its view runs no code here.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

 class NewDesktopActivity$37 implements View.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$37(NewDesktopActivity activity) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
