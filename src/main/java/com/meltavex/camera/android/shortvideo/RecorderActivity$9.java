/*
 * Each click runs the Runnable passed to the constructor, and does nothing if that Runnable is
 * null.
 */
package com.meltavex.camera.android.shortvideo;

import android.view.View;

class RecorderActivity$9 implements View.OnClickListener {
    private RecorderActivity activity;
    private Runnable runnable;

    RecorderActivity$9(RecorderActivity recorderActivity, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
