/*
 * Pairs a list position with the animator started for it, so the adapter can tell whether a
 * recycled view is still animating that same position.
 */
package com.meltavex.camera.android.ui;

import android.animation.Animator;

class SwingBottomInAnimationAdapter$AnimationInfo {
    private SwingBottomInAnimationAdapter adapter;
    public int position;
    public Animator animator;

    public SwingBottomInAnimationAdapter$AnimationInfo(SwingBottomInAnimationAdapter adapter, int position, Animator animator) {
        this.position = position;
        this.animator = animator;
    }
}
