/*
 * Shows a floating like image for a tap. showLike adds an ImageView to the current fallback
 * activity's decor view near the tapped point. It then plays a 600 ms pop (fade, scale and random
 * tilt) followed by a 3000 ms Bezier flight toward a spot near the top-left. When the flight ends,
 * AnimEndListener starts a shake phase whose end removes the view. The helper listeners read
 * decorView, currentAnimator and clickListener directly from this manager.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.Random;

public class SpecialLikeAnimationManager {
    private static final String TAG = "SpecialLikeAnimationManager";

    /**
     * Read at click time by the forwarding listener on each like image, so it may be set before or
     * after showLike.
     */
    View.OnClickListener clickListener;

    /**
     * Pool of four timing curves; createAnimator picks one at random for each like, so flights
     * differ in pace.
     */
    private Interpolator[] interpolators;
    private Activity activity;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private Random random = new Random();

    /**
     * Holds the set running for the latest like: first the pop-and-fly set from showLike, then the
     * shake set installed by AnimEndListener.
     */
    Animator currentAnimator;

    /**
     * Resolves the activity and its decor view at once, so the fallback activity must already be
     * available when the manager is built.
     */
    public SpecialLikeAnimationManager() {
        initWindow();
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        this.clickListener = clickListener;
    }

    private Animator createAnimator(View target, PointF begin) {
        // 渐现动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target,
                View.ALPHA, 0.2f, 1.0f);

        // 缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,
                View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target,
                View.SCALE_Y, 0.2f, 1.0f);

        // 旋转动画
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, View.ROTATION,
                0, new Random().nextFloat() * 90 - 45);

        // The tilt is a random angle in [-45, 45) degrees, since nextFloat is in [0, 1); alpha,
        // scale and rotation all run together for 600 ms.
        AnimatorSet as = new AnimatorSet();
        as.setDuration(600);
        as.setInterpolator(new LinearInterpolator());
        as.playTogether(alpha, scaleX, scaleY, rotation);
        as.setTarget(target);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int srcWidth = wm.getDefaultDisplay().getWidth();
        // The end x is a sixteenth of the screen width through integer division, for example 1080
        // / 4 / 4 = 67 px; the end y is 80 dp below the status bar.
        PointF end = new PointF(srcWidth / 4 / 4, Methods.getStatusBarHeight() + DisplayUtil.dipToPx(80));

        ValueAnimator bezier = ValueAnimator.ofObject(new BezierEvaluator(begin, end), begin, end);
        bezier.addUpdateListener(new SpecialLikeAnimationManager$BezierListenr(this, target));
        bezier.setTarget(target);
        bezier.setDuration(3000);

        AnimatorSet totalSet = new AnimatorSet();
        // Pop first, then flight; nextInt(4) yields an index from 0 to 3 into the interpolator
        // pool.
        totalSet.playSequentially(as, bezier);
        totalSet.setInterpolator(interpolators[random.nextInt(4)]);
        totalSet.setTarget(target);
        return totalSet;
    }

    /**
     * Listeners are removed before end(), so ending this way fires no onAnimationEnd: no shake
     * phase starts and the image stays in the decor view.
     */
    private void cancelAnimator() {
        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
            currentAnimator.end();
        }
    }

    FrameLayout decorView;

    /**
     * Both fields follow the fallback activity; showLike calls this again whenever that activity
     * has changed.
     */
    private void initWindow() {
        activity = VarComponent.getFallbackActivity();
        decorView = (FrameLayout) activity.getWindow().getDecorView();
    }

    // 创建属性动画
    private ValueAnimator createBezierAnimator(View target, PointF begin) {
        // Builds the same 3000 ms flight toward the top-left spot as the second half of
        // createAnimator.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int srcWidth = wm.getDefaultDisplay().getWidth();
        PointF end = new PointF(srcWidth / 4 / 4, Methods.getStatusBarHeight() + DisplayUtil.dipToPx(80));

        ValueAnimator bezier = ValueAnimator.ofObject(new BezierEvaluator(begin, end), begin, end);
        bezier.addUpdateListener(new SpecialLikeAnimationManager$BezierListenr(this, target));
        bezier.setTarget(target);
        bezier.setDuration(3000);

        return bezier;
    }

    // 创建渐显放大旋转组合动画
    private static AnimatorSet createPopAnimatorSet(View target) {
        // 属性动画组合
        // 渐现动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target,
                View.ALPHA, 0.2f, 1.0f);
        // 缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,
                View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target,
                View.SCALE_Y, 0.2f, 1.0f);
        // 旋转动画
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, View.ROTATION,
                0, new Random().nextFloat() * 90 - 45);

        AnimatorSet as = new AnimatorSet();
        as.setDuration(600);
        as.setInterpolator(new LinearInterpolator());
        as.playTogether(alpha, scaleX, scaleY, rotation);
        as.setTarget(target);
        return as;
    }

    private void init() {
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        this.clickListener = clickListener;
    }

    public final void showLike(PointF pointF) {
        // Re-resolves the window if the fallback activity changed since the last like, so the
        // image is added to that activity's decor view rather than an earlier one.
        if (activity != VarComponent.getFallbackActivity()) {
            initWindow();
        }
        int width = DisplayUtil.dipToPx(30);
        int height = DisplayUtil.dipToPx(50);
        ImageView v = new ImageView(activity);
        v.setOnClickListener(new SpecialLikeAnimationManager$1(this));
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setImageBitmap(BitmapFactory.decodeResource(VarComponent.getFallbackActivity().getResources(),
                2130838551));
        // The image is shifted up and left by its 30 × 50 dp size only when the tap leaves room,
        // and the caller's PointF is changed in place; at density 3, a tap at (100, 300) becomes
        // (10, 150), while one at (60, 300) keeps x = 60.
        if (pointF.x > width) {
            pointF.x -= width;
        }
        if (pointF.y > height) {
            pointF.y -= height;
        }
        layoutParams.leftMargin = (int) pointF.x;
        layoutParams.topMargin = (int) pointF.y;
        decorView.addView(v, layoutParams);

        v.setX(pointF.x);
        v.setY(pointF.y);

        Animator animator = createAnimator(v, pointF);
        // Stored before the listener is attached, so AnimEndListener can replace it with the shake
        // set when the flight ends.
        currentAnimator = animator;

        currentAnimator.addListener(new SpecialLikeAnimationManager$AnimEndListener(this, v));
        currentAnimator.start();
    }

    public final void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }
}
