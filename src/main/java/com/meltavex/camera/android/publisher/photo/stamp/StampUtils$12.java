/*
 * Left-button handler of the dialog for an unused stamp; it keeps the activity, stamp and listener
 * it was built with and on click passes them to StampUtils.handleStampClick, which runs the limit
 * check and status switch.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.app.Activity;
import android.view.View;

final class StampUtils$12 implements View.OnClickListener {
    private Activity activity;
    private Stamp stamp;
    private OnClickStampListener listener;

    StampUtils$12(Activity activity, Stamp stamp, OnClickStampListener listener) {
        this.activity = activity;
        this.stamp = stamp;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        StampUtils.handleStampClick(this.activity, this.stamp, this.listener);
    }
}
