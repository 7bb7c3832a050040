/*
 * Wraps another BaseAdapter for an HListView and forwards count, items, ids and view types
 * unchanged. It also makes the first few item views slide in from the right while fading in.
 * getView checks whether a recycled view is already animating, builds the view through the inner
 * adapter, then lets animateView2 start a delayed translate-plus-fade set. Running animations, the
 * start time and the last animated position persist between calls, which staggers each item after
 * the previous one.
 */
package com.meltavex.camera.android.publisher.photo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.friends.at.view.HListView;

/**
 * Decorates any {@link BaseAdapter} and adds an animation effect whenever a view of that adapter
 * becomes visible.
 */
public class SwingRightInHListAnimationAdapter extends BaseAdapter {

    private static final String TAG = "PhotoEditHListAnimationAdapter";

    private BaseAdapter innerAdapter;

    private HListView listView;

    /**
     * Maps a view's hashCode to the animation playing on it, so a recycled convertView can be
     * matched to the position it is animating.
     */
    private SparseArray<AnimationInfo> runningAnimations;

    private static long initialDelay = 100;

    private static long animationDuration = 300;

    private static final long delayOffset = 150;

    /**
     * Time base for all delays, in milliseconds; -1 means nothing has animated since construction
     * or reset.
     */
    private long startTime = -1;

    private int lastHeaderPosition = 0;

    /**
     * Highest position animated so far; animateView2 skips any position at or below it, so
     * scrolling back never replays an item.
     */
    private int lastAnimatedPosition = -1;

    private boolean animationEnabled = true;
    
    /** 限定在listview内可见的4个item生效 */
    private int maxAnimatedPosition = 4;

    static class AnimationInfo {
        public int position;

        public Animator animator;

        public AnimationInfo(SwingRightInHListAnimationAdapter adapter, int position, Animator animator) {
            this.position = position;
            this.animator = animator;
        }
    }

    public SwingRightInHListAnimationAdapter(HListView listView, BaseAdapter innerAdapter) {
        this.listView = listView;
        this.innerAdapter = innerAdapter;
        runningAnimations = new SparseArray<AnimationInfo>();
    }

    @Override
    public int getCount() {
        return innerAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return innerAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return innerAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return innerAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        new StringBuilder("getView(), position:").append(position);
        // The delay calculation reads visible positions from listView, so a null list view is
        // rejected before any view is built.
        if (listView == null) {
            throw new IllegalStateException(
                    "Call setListView() on this AnimationAdapter before setAdapter()!");
        }
        boolean alreadyRunningAnimation = false;
        if (null != convertView) {
            alreadyRunningAnimation = cancelExistingAnimation2(position, convertView);
        }
        View view = innerAdapter.getView(position, convertView, parent);
        // A recycled view that is already animating for this same position keeps its running
        // animation instead of restarting it.
        if (alreadyRunningAnimation) {
            return view;
        }
        animateView2(position, view, parent);
        return view;
    }
    
    /**
     * Returns true only when convertView has an animation for this same position. If it is
     * animating for another position, that animation is ended, alpha is forced back to 1, the
     * entry is removed, and false lets getView animate it afresh. With no entry it also returns
     * false.
     */
    private boolean cancelExistingAnimation2(int position, View convertView) {
        new StringBuilder("cancelExistingAnimation(), position:").append(position);
        boolean isRunningAnimation = false;
        int viewHashCode = convertView.hashCode();
        AnimationInfo existingAnimationInfo = runningAnimations.get(viewHashCode);

        if (existingAnimationInfo == null) {
            return isRunningAnimation;
        }

        if (existingAnimationInfo.position != position) {
            new StringBuilder("cancelExistingAnimation(), position:").append(position)
                    .append(", view is running animation for position:").append(existingAnimationInfo.position)
                    .append(", end it.");
            existingAnimationInfo.animator.end();

            Animator alphaReset = ObjectAnimator.ofFloat(convertView, "alpha", 1);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(alphaReset);
            bouncer.setDuration(0);
            bouncer.start();

            runningAnimations.remove(viewHashCode);
            isRunningAnimation = false;
        } else {
            // Already animating the view.
            new StringBuilder("cancelExistingAnimation(), position:").append(position)
                    .append(" is already running animation.");
            isRunningAnimation = true;
        }
        return isRunningAnimation;
    }
    
    private void animateView2(int position, View view, ViewGroup parent) {
        // Animates each new position once, only while enabled and below maxAnimatedPosition. With
        // the default 4, positions 0 to 3 animate and position 4 onward appears without animation.
        if(position <= lastAnimatedPosition || !animationEnabled || position >= maxAnimatedPosition){
            return;
        }
        
        new StringBuilder("animateView(), position:").append(position).append(", isHeader:false");

        if(startTime == -1){
            startTime = System.currentTimeMillis();
        }
        
        // Alpha drops to 0 at once, so the item stays invisible during the start delay before the
        // fade begins.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0);
        AnimatorSet tempAnimator = new AnimatorSet();
        tempAnimator.play(alphaAnimator);
        tempAnimator.setDuration(0);
        tempAnimator.start();

        Animator[] startValues = new Animator[] {};
        // The translation starts at the parent's full width, so the item enters from past the
        // right edge and slides into place.
        Animator[] animators = new Animator[] { createTranslateAnimator(parent, view) };
        Animator endValue = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(mergeAnimators(startValues, animators, endValue));

        long delay = calculateAnimationDelay2(false);
        bouncer.setStartDelay(delay);

        bouncer.setDuration(animationDuration);
        bouncer.setInterpolator(new DecelerateInterpolator());
        bouncer.start();

        // Keyed by hashCode so that a later getView with this recycled view can find this
        // animation and either end it or keep it.
        runningAnimations.put(view.hashCode(), new AnimationInfo(this, position, bouncer));

        lastAnimatedPosition = position;
    }
    
    /**
     * Plays the same animation as animateView2, but without the position filter and without
     * updating lastAnimatedPosition.
     */
    private void animateViewForPosition(int position, ViewGroup parent, View view, boolean isHeader) {
        new StringBuilder("animateView(), position:").append(position).append(", isHeader:false");

        if(startTime == -1){
            startTime = System.currentTimeMillis();
        }
        
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0);
        AnimatorSet tempAnimator = new AnimatorSet();
        tempAnimator.play(alphaAnimator);
        tempAnimator.setDuration(0);
        tempAnimator.start();

        Animator[] startValues = new Animator[] {};
        Animator[] animators = new Animator[] { createTranslateAnimator(parent, view) };
        Animator endValue = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(mergeAnimators(startValues, animators, endValue));

        long delay = calculateAnimationDelay2(false);
        bouncer.setStartDelay(delay);

        bouncer.setDuration(animationDuration);
        bouncer.setInterpolator(new DecelerateInterpolator());
        bouncer.start();

        runningAnimations.put(view.hashCode(), new AnimationInfo(this, position, bouncer));
    }

    @SuppressLint("NewApi")
    private long calculateAnimationDelay2(boolean animIsHeader) {
        long delay;
        if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < lastAnimatedPosition) {
            delay = initialDelay;
        } else {
            delay = initialDelay * (lastAnimatedPosition + 0 + 1)
                    + (startTime + delayOffset) - System.currentTimeMillis()
                    - ((animIsHeader && lastAnimatedPosition > 0) ? animationDuration : 0);
        }
        new StringBuilder("calculateAnimationDelay(), delay:").append(delay);
        // The clamp keeps items built long after startTime from getting a negative delay; they
        // start at once instead.
        return Math.max(0,delay);
    }
    
    private static Animator createTranslateAnimator(ViewGroup parent, View view) {
        float fromX = parent.getWidth();
        float toX = 0;
        return ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
    }

    /** 取平移动画与渐显动画组成同时播放的动画数组 */
    private static Animator[] mergeAnimators(Animator[] startValues, Animator[] animators,
            Animator endValue) {
        Animator[] mergedAnimations = new Animator[2];
        for (int i = 0; i <= 0; i++) {
            mergedAnimations[0] = animators[0];
        }
        mergedAnimations[1] = endValue;
        return mergedAnimations;
    }

    private static void showView(View v) {
        Animator alphaReset = ObjectAnimator.ofFloat(v, "alpha", 1);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(alphaReset);
        bouncer.setDuration(0);
        bouncer.start();
    }

    private static void hideView(View v) {
        Animator alphaReset = ObjectAnimator.ofFloat(v, "alpha", 0);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(alphaReset);
        bouncer.setDuration(0);
        bouncer.start();
    }

    /**
     * Returns the counters to their constructor values, so the next pass animates again from
     * position 0 with a new time base; clearing the map does not end the animators it held.
     */
    private void reset() {
        runningAnimations.clear();

        lastHeaderPosition = 0;
        lastAnimatedPosition = -1;
        startTime = -1;
        animationEnabled = true;
    }
}
