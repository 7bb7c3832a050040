/*
 * Forwards a click on a like image to whatever listener the manager holds at click time, so a
 * listener set later still takes effect.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class SpecialLikeAnimationManager$1
        implements View.OnClickListener {
    private SpecialLikeAnimationManager manager;

    SpecialLikeAnimationManager$1(SpecialLikeAnimationManager manager) {
        this.manager = manager;
    }

    public void onClick(View v) {
        this.manager.clickListener.onClick(v);
    }
}
