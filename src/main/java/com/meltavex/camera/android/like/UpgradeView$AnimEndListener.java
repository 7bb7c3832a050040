/*
 * Removes a falling image from the UpgradeView container once its set ends; Animator also reports
 * end after a cancel, so a cancelled fall removes the image too.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class UpgradeView$AnimEndListener extends AnimatorListenerAdapter {
    private View target;
    private UpgradeView upgradeView;

    public UpgradeView$AnimEndListener(UpgradeView upgradeView, View target) {
        super();
        this.upgradeView = upgradeView;
        this.target = target;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.upgradeView.container.removeView(this.target);
    }
}
