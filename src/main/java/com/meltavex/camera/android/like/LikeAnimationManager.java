/*
 * Spawns a like image on top of the current activity's window and animates it. A 600 ms fade,
 * scale and random tilt comes first, then a 3 s random Bezier flight upward from the tap point
 * while the image fades out, after which the end listener removes it. The container is the decor
 * view of the activity taken from VarComponent, read again whenever that activity changes, or one
 * passed in through setContainer. The interpolators are shared, and one is picked at random for
 * each animation.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.Random;

public class LikeAnimationManager {
    private static String paintEggTag = "paint_egg_tag";
    private static final String TAG = "FavorLayout";
    /**
     * Package-private so the end listener can read its child count; every floating image is added
     * here.
     */
    FrameLayout container;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Indexed by random.nextInt(4), so the array must keep exactly four entries.
     */
    private Interpolator[] interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};
    private Random random = new Random();
    private int screenOffset;
    /**
     * Activity whose decor view serves as the container; it is compared on each show to detect a
     * change of activity.
     */
    private Activity activity;

    /**
     * Binds to the current activity at construction, so VarComponent must already provide one.
     */
    public LikeAnimationManager() {
        initContainer();
    }

    /**
     * Picks x in [0, width - 100) and y in [0, (height - start y) / offsetYDevide); the divisor
     * must be non-zero and the y bound positive, or an exception is thrown. Example: height 1920,
     * start y 1200 and divisor 2 give y in [0, 360).
     */
    private PointF randomPosition(int offsetYDevide, PointF startPosition) {
        PointF pointF = new PointF();
        pointF.x = (float) this.random.nextInt(Variables.screenWidthForPortrait - 100);
        pointF.y = (float) this.random.nextInt((Variables.screenHeightForPortrait - (int) startPosition.y) / offsetYDevide);
        return pointF;
    }

    /**
     * The window's decor view must be a FrameLayout for this cast to succeed.
     */
    private void initContainer() {
        this.activity = VarComponent.getFallbackActivity();
        this.container = (FrameLayout) this.activity.getWindow().getDecorView();
    }

    /**
     * Builds the 3 s flight on its own. End x is a random sideways shift of up to 160 dp, and end
     * y is random in [0, start y / 2), so the image rises; for example, a start y of 1000 puts end
     * y below 500.
     */
    private ValueAnimator createBezierAnimator(View target, PointF startPoint) {
        PointF endPoint = new PointF(BezierEvaluator.randomOffsetX(startPoint, (float) DisplayUtil.dipToPx(160.0f)), (float) (new Random().nextFloat() * (startPoint.y / 2.0f)));
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(startPoint, endPoint), new Object[]{startPoint, endPoint});
        bezierAnimator.addUpdateListener(new LikeAnimationManager$BezierListenr(this, target));
        bezierAnimator.setTarget(target);
        bezierAnimator.setDuration(3000);
        return bezierAnimator;
    }

    /**
     * Builds the same flight with the entry set played before it, and applies one random
     * interpolator to the whole sequence.
     */
    private Animator createFloatAnimator(View target, PointF startPoint) {
        AnimatorSet entryAnimatorSet = createEntryAnimatorSet(target);
        PointF endPoint = new PointF(BezierEvaluator.randomOffsetX(startPoint, (float) DisplayUtil.dipToPx(160.0f)), (float) (new Random().nextFloat() * (startPoint.y / 2.0f)));
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(startPoint, endPoint), new Object[]{startPoint, endPoint});
        bezierAnimator.addUpdateListener(new LikeAnimationManager$BezierListenr(this, target));
        bezierAnimator.setTarget(target);
        bezierAnimator.setDuration(3000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(entryAnimatorSet, bezierAnimator);
        animatorSet.setInterpolator(this.interpolators[this.random.nextInt(4)]);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * Rebuilds the interpolator array from the same four instances.
     */
    private void init() {
        this.interpolators = new Interpolator[]{this.linearInterpolator, this.accelerateInterpolator, this.decelerateInterpolator, this.accelerateDecelerateInterpolator};
    }

    /**
     * Replaces the decor-view container, but showLikeAnimation replaces it again whenever the
     * fallback activity differs from the stored one.
     */
    public final void setContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * Entry effect: alpha and both scales go from 0.2 to 1 and rotation goes to a random angle in
     * [-45, 45) degrees, all played together over 600 ms.
     */
    private static AnimatorSet createEntryAnimatorSet(View target) {
        Animator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.2f, 1.0f});
        Animator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{0.2f, 1.0f});
        Animator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{0.2f, 1.0f});
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(target, View.ROTATION, new float[]{0.0f, (new Random().nextFloat() * 90.0f) - 45.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator, rotateAnimator});
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * Uses the LikePkgManager bitmap at index 0 when the given bitmap is null or recycled, because
     * a recycled bitmap cannot be drawn.
     */
    public final void showLikeAnimation(PointF position, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = LikePkgManager.getLikeBitmap(0);
        }
        // Rebinds the container when the current activity has changed since the last call, so the
        // image goes into the visible window.
        if (this.activity != VarComponent.getFallbackActivity()) {
            initContainer();
        }
        // The image is a 40 dp square, and the tap point is shifted left by 30 dp and up by 50 dp.
        int widthHeight = DisplayUtil.dipToPx(40.0f);
        int offsetX = DisplayUtil.dipToPx(30.0f);
        int offsetY = DisplayUtil.dipToPx(50.0f);
        ImageView imageView = new ImageView(this.activity);
        imageView.setImageBitmap(bitmap);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(widthHeight, widthHeight);
        // Each shift applies only if it keeps the coordinate positive. The shift changes the
        // caller's PointF in place, and that PointF also becomes the start point of the flight.
        if (position.x > ((float) offsetX)) {
            position.x -= (float) offsetX;
        }
        if (position.y > ((float) offsetY)) {
            position.y -= (float) offsetY;
        }
        // The margins set the initial layout position, setX and setY then place the view, and the
        // Bezier listener moves it after that.
        layoutParams.leftMargin = (int) position.x;
        layoutParams.topMargin = (int) position.y;
        this.container.addView(imageView, layoutParams);
        imageView.setX(position.x);
        imageView.setY(position.y);
        // Builds the same entry set as createEntryAnimatorSet, written inline.
        Animator alphaAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, new float[]{0.2f, 1.0f});
        Animator scaleXAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_X, new float[]{0.2f, 1.0f});
        Animator scaleYAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, new float[]{0.2f, 1.0f});
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, new float[]{0.0f, (new Random().nextFloat() * 90.0f) - 45.0f});
        AnimatorSet entryAnimatorSet = new AnimatorSet();
        entryAnimatorSet.setDuration(600);
        entryAnimatorSet.setInterpolator(new LinearInterpolator());
        entryAnimatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator, rotateAnimator});
        entryAnimatorSet.setTarget(imageView);
        // End point as in createBezierAnimator: up to 160 dp sideways, with y random in [0,
        // position.y / 2).
        PointF endPoint = new PointF(BezierEvaluator.randomOffsetX(position, (float) DisplayUtil.dipToPx(160.0f)), (float) (new Random().nextFloat() * (position.y / 2.0f)));
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(position, endPoint), new Object[]{position, endPoint});
        bezierAnimator.addUpdateListener(new LikeAnimationManager$BezierListenr(this, imageView));
        bezierAnimator.setTarget(imageView);
        bezierAnimator.setDuration(3000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(entryAnimatorSet, bezierAnimator);
        // One of the four interpolators is picked at random and applied to both parts of the
        // sequence, so the pacing changes from like to like.
        animatorSet.setInterpolator(this.interpolators[this.random.nextInt(4)]);
        animatorSet.setTarget(imageView);
        // The end listener clears the bitmap and removes the view from the container once the
        // whole sequence finishes.
        animatorSet.addListener(new LikeAnimationManager$AnimEndListener(this, imageView));
        animatorSet.start();
    }
}
