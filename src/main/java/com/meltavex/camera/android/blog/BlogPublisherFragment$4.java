/*
 * Touch listener that commits an open edit once a drag leaves a small band, and dismisses the
 * popup on every event.
 */
package com.meltavex.camera.android.blog;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class BlogPublisherFragment$4 implements View.OnTouchListener {
    private BlogPublisherFragment fragment;
    private int downY = 0;
    private boolean hasStartY;

    BlogPublisherFragment$4(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
        this.hasStartY = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 2 is MotionEvent.ACTION_MOVE, and the start y comes from the first move event, not from
        // ACTION_DOWN.
        if (motionEvent.getAction() == 2) {
            int y = (int) motionEvent.getY();
            if (!this.hasStartY) {
                this.downY = (int) motionEvent.getY();
                this.hasStartY = true;
            }
            // For example, with downY 500 and a threshold of 144 px, a move to y 510 or to y 350
            // commits, while a move to y 400 does not.
            if ((this.fragment.editState == 2 || this.fragment.editState == 3 || this.fragment.editState == 4) && (this.downY - y < 0 || this.downY - y > Methods.densityToPx(48))) {
                this.fragment.commitEdit(true);
            }
        }
        // 1 is ACTION_UP, which resets the start so the next drag measures from its own first
        // move.
        if (motionEvent.getAction() == 1) {
            this.downY = 0;
            this.hasStartY = false;
        }
        return this.fragment.dismissPopup();
    }
}
