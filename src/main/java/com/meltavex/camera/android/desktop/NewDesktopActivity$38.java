/*
 * Click listener that captures the activity's screen, saves the bitmap to the gallery, and then
 * binds the label, position and tag given at construction back into the activity.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

 class NewDesktopActivity$38 implements View.OnClickListener {
    private NewDesktopActivity activity;
    private String label;
    private int position;
    private String tag;

    NewDesktopActivity$38(NewDesktopActivity activity, String label, int position, String tag) {
        this.activity = activity;
        this.label = label;
        this.position = position;
        this.tag = tag;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The capture happens before bindData, so the saved image shows the screen as it was
        // before the rebinding.
        this.activity.saveBitmapToGallery(this.activity.captureScreen());
        this.activity.bindData(this.label, this.position, this.tag);
    }
}
