/*
 * Keeps a stack of full-size child views laid side by side and switches between them with a 300 ms
 * horizontal scroll. A caller first sets the switch type with setAnimationType and then calls
 * addView. With PUSH the new child is appended, with POP it is inserted at index 0, and any other
 * type replaces every child. computeScroll runs during drawing: it starts the scroll that addView
 * requested and moves the offset each frame. Once the scroll is done it posts a task that drops
 * the views left beneath the new one and notifies the waiting listeners.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.FragmentManager;

import java.util.HashSet;
import java.util.Set;

/**
 * StackLayout
 * 
 * supports view switch animations<br>
 * and enable/disable any view switch animation at any time
 */
public class StackLayout extends ViewGroup {

    /**
     * activity and fragmentManager are set only when the context is a BaseActivity;
     * setAnimationType reads fragmentManager without a check, so it needs such a context.
     */
    private BaseActivity activity = null;
    private FragmentManager fragmentManager;

    private boolean animationEnabled = true;
    /**
     * addView reads this to decide where the child goes, and computeScroll reads it to pick the
     * scroll direction; the posted clean-up task resets it to NOTHING.
     */
    FragmentManager.AnimationType animationType = FragmentManager.AnimationType.NOTHING;

    /**
     * A new scroller is created for each animated switch; the field stays null until the first
     * one.
     */
    Scroller scroller = null;
    /**
     * addView sets this flag and the next computeScroll consumes it by starting a new scroll.
     */
    private boolean needsScroll = false;

    private StackLayout$ViewAnimationSetListener viewAnimationSetListener = null;

    /**
     * Each listener is called once when a switch finishes and is then removed, even for switches
     * that had no animation.
     */
    Set<FragmentManager.AnimationRunningListener> runningListeners = new HashSet<FragmentManager.AnimationRunningListener>();// 存放view进出栈时候的动画结束监听器。
    Set<View> staleViews = new HashSet<View>();// 存放过期的view.（栈中非栈顶的view）。

    /**
     * constructor
     * 
     * @param context
     */
    public StackLayout(Context context) {
        this(context, null);
    }

    /**
     * constructor
     * 
     * @param context
     * @param attrs
     */
    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public StackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * initialize
     * 
     * @param context
     */
    private void init(final Context context) {
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            fragmentManager = activity.getContainerFragmentManager();
        }
    }

    /**
     * add the given view to view stack
     * 
     * @param child
     */
    @Override
    public void addView(View child) {
        new StringBuilder("addView ").append(child);
        // remove view from its parent if any.
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }

        // Stops a scroll still running from an earlier switch so the new switch starts from its
        // own state.
        if (scroller != null) {
            scroller.forceFinished(true);
        }

        if (getChildCount() <= 0) {
            // the first view is placed at the top of stack without animation
            animationType = FragmentManager.AnimationType.NOTHING;

        } else {
            // Every current child except the new one is marked stale so the clean-up after the
            // scroll removes it; clearing animations keeps an earlier view animation from running
            // during the scroll.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (null != view) {
                    view.clearAnimation();
                }
                if (child != view)
                    staleViews.add(view);
            }
        }

        // If the child was already in the stack, it is kept rather than removed later.
        staleViews.remove(child);

        new StringBuilder("animType=").append(animationType);
        // With POP the new child goes to index 0, so it sits at x = 0 and the old top shifts one
        // width to the right; the scroll then runs from that width back to 0.
        if (animationType == FragmentManager.AnimationType.POP) {
            super.addView(child, 0);
            needsScroll = true;

        } else if (animationType == FragmentManager.AnimationType.PUSH) {
            // With PUSH the new child is appended one width to the right of the old top, and the
            // scroll runs from 0 to one width.
            super.addView(child);
            needsScroll = true;

        } else {
            // Any other type, NOTHING included, leaves the new child as the only child and starts
            // no scroll.
            removeAllViews();
            staleViews.clear();
            super.addView(child);
            needsScroll = false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        final int count = getChildCount();

        // The scroll starts here rather than in addView, so it uses the width known at draw time;
        // a width of 1080 scrolls 1080 pixels in 300 ms at constant speed.
        if (needsScroll) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            scroller.startScroll(0, 0, getWidth(), 0, 300);
            needsScroll = false;
        }

        // While the scroller runs, PUSH follows currX directly and POP mirrors it: at width 1080
        // and currX 270, POP scrolls to 810. postInvalidate asks for another frame, which calls
        // computeScroll again.
        if (scroller != null && scroller.computeScrollOffset()) {

            if (animationType == FragmentManager.AnimationType.POP) {
                scrollTo(getWidth() - scroller.getCurrX(), 0);

            } else if (animationType == FragmentManager.AnimationType.PUSH) {
                scrollTo(scroller.getCurrX(), 0);
            }

            postInvalidate();

        } else if (runningListeners.size() > 0 || staleViews.size() > 0) {
            //
            // tricky: post to the view's message queue
            // so that this runs after the current pending draw task
            // and no blank area is seen after the view changed.

            post(new Runnable() {
                public void run() {

                    // Stale views are removed only when a scroll has run to its end and more than
                    // one child is left; scrolling back to 0 then shows the remaining child, which
                    // now sits at index 0.
                    if (getChildCount() > 1 && scroller != null && scroller.isFinished()) {
                        for (View v : staleViews) {
                            removeView(v);
                        }

                        staleViews.clear();
                        scrollTo(0, 0);
                    }

                    // Reset so that a later addView without a new setAnimationType replaces the
                    // whole stack.
                    animationType = FragmentManager.AnimationType.NOTHING;

                    // Listeners run after the stack has changed, and the set is cleared so each
                    // one fires only once.
                    for (FragmentManager.AnimationRunningListener listener : runningListeners) {
                        listener.onAnimationEnd();
                    }

                    runningListeners.clear();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sometimes we may want to control whether animation is enabled. assume
     * animation IS enabled by default.
     * 
     * @param animationEnabled
     */
    public final void setAnimationEnabled(boolean animationEnabled) {
        // Takes effect at the next setAnimationType, not on a switch whose type is already set.
        this.animationEnabled = animationEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        // Child i spans x from width*i to width*(i+1); with two children of width 1080 the second
        // starts at 1080, which is why the scroll offset selects the visible child.
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(width * i, 0, width * (i + 1), height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
        	// Because each child gets LayoutParams of the exact size, measureChild measures it at
        	// exactly that size whatever mode bits the passed values carry.
        	getChildAt(i).setLayoutParams(new LayoutParams(width, height));
            measureChild(getChildAt(i), width, height);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * set animation type and related listener : when the animation is complete,
     * the listener indicates animation running done.
     * 
     * @param animationType
     *            the animationType to set
     * @param listener
     */
    public void setAnimationType(FragmentManager.AnimationType animationType, FragmentManager.AnimationRunningListener listener) {
        // Order matters here. The fragment manager resolves the type, then the set listener may
        // change it, and a disabled animation overrides both by forcing NOTHING.
        this.animationType = fragmentManager.resolveAnimationType(animationType);

        // The listener is kept even if the final type is NOTHING; computeScroll still calls it
        // once it finds no scroll running.
        if (listener != null) {
            runningListeners.add(listener);
        }

        if (viewAnimationSetListener != null) {
            this.animationType = viewAnimationSetListener.adjustAnimationType(this.animationType);
        }

        if (!animationEnabled) {
            this.animationType = FragmentManager.AnimationType.NOTHING;
        }

        if (this.animationType == FragmentManager.AnimationType.NOTHING) {
        }
    }

    /**
     * set viewAnimationSetListener
     * 
     * @param viewAnimationSetListener
     */
    public void setViewAnimationSetListener(StackLayout$ViewAnimationSetListener viewAnimationSetListener) {
        // A null listener leaves the resolved type unchanged.
        this.viewAnimationSetListener = viewAnimationSetListener;
    }

}
