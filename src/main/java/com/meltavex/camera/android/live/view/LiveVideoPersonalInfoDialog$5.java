/*
 * Runnable posted to signatureText so it runs after layout. It pins backgroundLayout's height to
 * its measured height, then swaps in the two-line label background.
 */
package com.meltavex.camera.android.live.view;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

class LiveVideoPersonalInfoDialog$5 implements Runnable {
    private LiveVideoPersonalInfoDialog dialog;
    private Drawable background;

    LiveVideoPersonalInfoDialog$5(LiveVideoPersonalInfoDialog dialog, Drawable drawable) {
        this.dialog = dialog;
        this.background = drawable;
    }

    @Override
    public void run() {
        this.dialog.backgroundLayout.setBackgroundDrawable(null);
        // The cast holds only while backgroundLayout sits in a LinearLayout parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.dialog.backgroundLayout.getLayoutParams();
        // getHeight is only meaningful after a layout pass; fixing the height keeps the layout at
        // its current size under the new background.
        params.height = this.dialog.backgroundLayout.getHeight();
        this.dialog.backgroundLayout.setBackgroundDrawable(this.background);
        this.dialog.backgroundLayout.setLayoutParams(params);
    }
}
