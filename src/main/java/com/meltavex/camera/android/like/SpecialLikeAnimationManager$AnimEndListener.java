/*
 * Runs after the pop-and-fly animation of a like image ends and chains five shake animators, one
 * after another, in a new AnimatorSet. That set replaces the manager's currentAnimator, so the
 * manager now refers to the shake phase. The end listener attached to the set later removes the
 * image from the decor view.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

class SpecialLikeAnimationManager$AnimEndListener extends AnimatorListenerAdapter {
    View target;
    final SpecialLikeAnimationManager manager;

    public SpecialLikeAnimationManager$AnimEndListener(SpecialLikeAnimationManager manager, View target) {
        super();
        this.manager = manager;
        this.target = target;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ObjectAnimator animator;
        animator = createShakeAnimator();
        ObjectAnimator animator2, animator3, animator4, animator5;
        animator2 = createShakeAnimator();
        animator3 = createShakeAnimator();
        animator4 = createShakeAnimator();
        animator5 = createShakeAnimator();
        // Each play(...).after(...) pair starts the next shake only once the previous one has
        // ended; with 80 ms cycles, 10 repeats and a 400 ms start delay, each shake adds roughly
        // 400 + 11 × 80 = 1280 ms.
        this.manager.currentAnimator = new AnimatorSet();
        ((AnimatorSet)this.manager.currentAnimator).play(animator2).after(animator);
        ((AnimatorSet)this.manager.currentAnimator).play(animator3).after(animator2);
        ((AnimatorSet)this.manager.currentAnimator).play(animator4).after(animator3);
        ((AnimatorSet)this.manager.currentAnimator).play(animator5).after(animator4);
        // The listener goes on the whole set rather than on one shake, so cleanup waits until the
        // fifth shake has finished.
        this.manager.currentAnimator.addListener(new SpecialLikeAnimationManager$AnimEndListener$1(this));
        this.manager.currentAnimator.start();
    }

    /**
     * Shakes translationX from the view's current translationX by -5 px, then +5 px, and back. Each cycle
     * takes 80 ms and repeats 10 times, so 11 runs take 880 ms. All five shakes read the translationX
     * together, so they share one base.
     */
    private ObjectAnimator createShakeAnimator() {
        Rect rect = new Rect();
        this.target.getGlobalVisibleRect(rect);
        float base = this.target.getTranslationX();
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(
                        this.target,
                        "translationX",
                        base,
                        base - 5.0f,
                        base + 5.0f,
                        base
                );
        animator.setDuration(80);
        animator.setRepeatCount(10);
        animator.setStartDelay(400);
        return animator;
    }
}
