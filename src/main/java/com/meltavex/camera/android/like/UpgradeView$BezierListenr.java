/*
 * On each frame, places a falling image at the PointF produced by the evaluator, using setX and
 * setY in the container's coordinates.
 */
package com.meltavex.camera.android.like;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class UpgradeView$BezierListenr implements ValueAnimator.AnimatorUpdateListener {
    private View target;
    private UpgradeView upgradeView;

    public UpgradeView$BezierListenr(UpgradeView upgradeView, View target) {
        this.target = target;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        this.target.setX(pointF.x);
        this.target.setY(pointF.y);
    }
}
