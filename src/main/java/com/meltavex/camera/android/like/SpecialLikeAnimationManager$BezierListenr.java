/*
 * Moves the like image along its curve on each frame by applying the animator's PointF with setX
 * and setY, which place the view at that position within its parent.
 */
package com.meltavex.camera.android.like;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class SpecialLikeAnimationManager$BezierListenr implements ValueAnimator.AnimatorUpdateListener {
    private View target;
    private SpecialLikeAnimationManager manager;

    public SpecialLikeAnimationManager$BezierListenr(SpecialLikeAnimationManager manager, View target) {
        super();
        this.target = target;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        this.target.setX(pointF.x);
        this.target.setY(pointF.y);
    }
}
