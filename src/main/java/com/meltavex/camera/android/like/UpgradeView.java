/*
 * Plays a burst of 24 images falling down the screen. The constructor adds a RelativeLayout to the
 * given FrameLayout, sizes it to the screen and fills it with the images at random spots.
 * startAnimations then gives each image its own 5000 ms linear fall along a random Bezier curve,
 * and each image is removed from the container when its fall ends. screenWidth, availableHeight
 * and imageViews are set in the constructor and read by startAnimations.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpgradeView {
    private Random random;
    RelativeLayout container;
    private Context mContext;
    /**
     * Number of images created and animated; both loops index imageResIds and imageViews with it,
     * so it must not exceed 24.
     */
    private int count = 24;
    private int[] imageResIds = {
            2130838161,
            2130838172,
            2130838178,
            2130838179,
            2130838180,
            2130838181,
            2130838182,
            2130838183,
            2130838184,
            2130838162,
            2130838163,
            2130838164,
            2130838165,
            2130838166,
            2130838167,
            2130838168,
            2130838169,
            2130838170,
            2130838171,
            2130838173,
            2130838174,
            2130838175,
            2130838176,
            2130838177,
    };
    private int screenWidth;
    private int availableHeight;
    /**
     * Filled by initImages in resource order; startAnimations animates the images by the same
     * index.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private Interpolator interpolator = new LinearInterpolator();

    public UpgradeView(Context context, FrameLayout f) {
        mContext = context;
        container = new RelativeLayout(mContext);
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        f.addView(container, params);

        new Random();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        availableHeight = wm.getDefaultDisplay().getHeight() - Methods.getStatusBarHeight();
        // The cast holds because the container was just added with FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = availableHeight + 200;
        // The container is 200 px taller than the usable height and moved up 100 px, so it reaches
        // 100 px past that area at the top and bottom; an image ending at y = availableHeight +
        // 200 stops at the container's bottom edge.
        container.setY(-100);
        container.setLayoutParams(layoutParams);

        initImages();
    }

    private Animator createFloatAnimator(View target, PointF begin) {
        // End x is random in [0, screenWidth + 200), up to 200 px past the right edge; end y is
        // the container's bottom edge.
        PointF end = new PointF((float) ((screenWidth + 200) * Math.random()), availableHeight + 200);

        ValueAnimator bezier = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(begin, end), begin, end);
        bezier.addUpdateListener(new UpgradeView$BezierListenr(this, target));
        bezier.setTarget(target);
        bezier.setDuration(5000);

        AnimatorSet totalSet = new AnimatorSet();
        totalSet.play(bezier);
        totalSet.setInterpolator(interpolator);
        totalSet.addListener(new UpgradeView$AnimEndListener(this, target));
        totalSet.setTarget(target);
        return totalSet;
    }

    private void initImages() {
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Initial spots are random: the left margin falls in [0, screenWidth) and the top
            // margin in [0, availableHeight), for example 0 to 1079 on a 1080 px wide screen.
            p.setMargins((int) (screenWidth * Math.random()), (int) (availableHeight * Math.random()), 0, 0);
            iv.setLayoutParams(p);
            iv.setImageResource(imageResIds[i]);
            container.addView(iv);
            imageViews.add(iv);
        }
    }

    /**
     * Builds the same 5000 ms fall as startAnimations, without the set or the removal listener.
     */
    private ValueAnimator createBezierAnimator(View target, PointF begin) {
        PointF end = new PointF((float) ((screenWidth + 200) * Math.random()), availableHeight + 200);

        ValueAnimator bezier = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(begin, end), begin, end);
        bezier.addUpdateListener(new UpgradeView$BezierListenr(this, target));
        bezier.setTarget(target);
        bezier.setDuration(5000);
        return bezier;
    }

    /**
     * Repeats the constructor's sizing and image creation for the existing container; each call
     * adds another 24 images.
     */
    private void init() {
        new Random();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        availableHeight = wm.getDefaultDisplay().getHeight() - Methods.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = availableHeight + 200;
        container.setY(-100);
        container.setLayoutParams(layoutParams);

        initImages();
    }

    public final void startAnimations() {
        if (imageViews != null) {
            for (int i = 0; i < count; i++) {
                ImageView child = imageViews.get(i);
                // Each image starts 5 px below the container top at a random x, whatever its
                // initial margin, because setX and setY move it there directly.
                PointF begin = new PointF((float) (screenWidth * Math.random()), 5);
                PointF end = new PointF((float) ((screenWidth + 200) * Math.random()), availableHeight + 200);

                ValueAnimator bezier = ValueAnimator.ofObject(new UpgradeView$SpecialBezierEvaluator(begin, end), begin, end);
                bezier.addUpdateListener(new UpgradeView$BezierListenr(this, child));
                bezier.setTarget(child);
                bezier.setDuration(5000);

                AnimatorSet totalSet = new AnimatorSet();
                totalSet.play(bezier);
                totalSet.setInterpolator(interpolator);
                // The linear interpolator keeps a constant pace along the curve's parameter, and
                // the listener removes the image once its 5000 ms have run.
                totalSet.addListener(new UpgradeView$AnimEndListener(this, child));
                totalSet.setTarget(child);
                totalSet.start();
            }
        }
    }

}
