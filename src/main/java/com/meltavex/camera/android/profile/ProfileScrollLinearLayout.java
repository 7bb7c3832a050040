/*
 * Splits a vertical drag on a profile screen between two views: it collapses and restores
 * paddingView's top padding, and it stretches resizeView's height when the user pulls down while
 * the padding is at 0. onInterceptTouchEvent uses the touch slop, the drag direction, the padding
 * and the window position to decide whether a drag belongs to this layout. onTouchEvent then
 * changes the padding or height on each move. On release it either flings the padding to an end
 * through animateHeader or animates resizeView back down. All of this needs paddingView,
 * resizeView and fragment to be set before touches arrive, and it reads headerHeight as last
 * computed in onMeasure.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class ProfileScrollLinearLayout extends LinearLayout {
    private static final int MODE_HIDE = 0;
    private static final int MODE_SHOW = 1;
    /**
     * Fling threshold in px per second; the static block sets it to 100 dp converted to pixels.
     */
    private static int minFlingVelocity;
    private ProfileFragment fragment;
    /**
     * ResizeData reads this as resizeView's height once a type 2 animation ends.
     */
    public int finalHeight;
    /**
     * Set in onMeasure. animateHeader uses it as the padding target for mode 1 and as a divisor;
     * if it is 0, the float division gives infinity or NaN instead of throwing.
     */
    private int headerHeight;
    private View indicatorView;
    private View anchorView;
    /**
     * Cached top padding of paddingView, re-read at each touch event. A negative value means
     * collapsed, down to minPaddingTop, and 0 means fully restored.
     */
    private int paddingBase;
    /**
     * While touchEnabled or interceptEnabled is false, both touch handlers pass every event to
     * LinearLayout unchanged.
     */
    private boolean touchEnabled = true;
    private boolean interceptEnabled = true;
    /**
     * resizeView must be taller than this (70 sp in px) before a pull-down calls markExpanded.
     */
    private int minExpandHeight = Methods.scaledDensityToPx(70);
    /**
     * Set once a pull-down has changed resizeView's height; on up or cancel it triggers the shrink
     * animation instead of a fling check.
     */
    private boolean pendingResize = false;
    public View paddingView;
    public View resizeView;
    /**
     * paddingView's y in the window, refreshed at the start of every touch event and compared with
     * topBoundary.
     */
    private int screenY;
    /**
     * Upper bound, 183 dp in px, on resizeView's height during a pull-down.
     */
    private int mMaxHeight = Methods.densityToPx(183);
    private int savedPaddingTop = 0;

    ProfileScrollLinearLayout$OperateTextListener operateTextListener;

    /**
     * Stays 0 until a vertical move past touchSlop claims the gesture. At 1, moves are intercepted
     * without further checks. Up and cancel reset it to 0.
     */
    private int touchMode;

    private int barHeight = Methods.densityToPx(44);

    /**
     * paddingView must sit at or below this window y for collapse and restore drags and for
     * flings.
     */
    private int topBoundary;

    private int[] location;

    private int touchSlop;

    /**
     * Set to -49 dp in px: the lowest top padding that a collapse drag can set.
     */
    private int minPaddingTop;

    /**
     * Filled with paddingView's window position on each move while a listener is set.
     */
    private int[] listenerLocation;

    private int baseOffset;

    private float lastX;

    private float lastY;

    private VelocityTracker velocityTracker;

    /**
     * Lets markExpanded run at most once per pull. It is cleared on the first qualifying pull and
     * set again on cancel, or on up after a pull-down resize.
     */
    private boolean expandArmed;

    /**
     * expanded is cleared once both resetRequested and touchReleased hold, whichever becomes true
     * second; neither flag is reset afterwards.
     */
    private boolean resetRequested;

    private boolean touchReleased;

    private boolean expanded;

    static {
        // This raw value is in dp and is converted to px on the next line.
        minFlingVelocity = 100;
        minFlingVelocity = Methods.densityToPx(minFlingVelocity);
    }

    /**
     * Constructor for code-created instances; its defaults must stay in step with the XML
     * constructor below.
     */
    public ProfileScrollLinearLayout(Context context) {
        super(context);
        this.touchMode = 0;
        // barHeight is already set here because field initialisers run right after super().
        this.topBoundary = this.barHeight + Variables.dpiCategory;
        this.location = new int[2];
        this.minPaddingTop = Methods.densityToPx(-49);
        this.listenerLocation = new int[2];
        this.baseOffset = 0;
        this.touchSlop = 0;
        this.lastY = 0.0f;
        this.lastX = 0.0f;
        this.velocityTracker = null;
        this.expandArmed = true;
        this.resetRequested = false;
        this.touchReleased = false;
        this.expanded = false;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Constructor used when inflating from XML, with the same initialisation as the one above.
     */
    public ProfileScrollLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchMode = 0;
        this.topBoundary = this.barHeight + Variables.dpiCategory;
        this.location = new int[2];
        this.minPaddingTop = Methods.densityToPx(-49);
        this.listenerLocation = new int[2];
        this.baseOffset = 0;
        this.touchSlop = 0;
        this.lastY = 0.0f;
        this.lastX = 0.0f;
        this.velocityTracker = null;
        this.expandArmed = true;
        this.resetRequested = false;
        this.touchReleased = false;
        this.expanded = false;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * If the finger has already been lifted, expanded is cleared at once; otherwise the next
     * ACTION_UP clears it.
     */
    private void requestReset() {
        this.resetRequested = true;
        if (this.touchReleased) {
            this.expanded = false;
        }
    }

    /**
     * Only changes expanded from false to true; repeated calls have no further effect.
     */
    private void markExpanded() {
        if (!this.expanded) {
            this.expanded = true;
        }
    }

    // Animates the header padding (type 0) and the listener progress (type 1).
    private void animateHeader(int mode) {
        // Mode 1 animates the padding to headerHeight. Any other mode animates it to 0, and mode 0
        // also gives the type 1 runnable a target of 1 instead of 0.
        this.paddingBase = this.paddingView.getPaddingTop();
        // Fraction derived from the current padding; for example, padding -49 with headerHeight 83
        // gives 1 + 49/83 ≈ 1.59.
        float f = 1.0f - (((float) this.paddingBase) / ((float) this.headerHeight));
        int target;
        int flag;
        if (mode == 1) {
            target = this.headerHeight;
            flag = 0;
        } else {
            target = 0;
            flag = mode == 0 ? 1 : 0;
        }
        // Both runnables are posted to the same view, so on every frame the padding step runs
        // before the listener step.
        this.paddingView.post(new ProfileScrollLinearLayout$ResizeData(this, (float) this.paddingBase, target, 300, 0));
        this.paddingView.post(new ProfileScrollLinearLayout$ResizeData(this, f, flag, 300, 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean z = true;
        int action = motionEvent.getAction();
        // screenY is refreshed even when interception is disabled, so onTouchEvent and the next
        // intercept see the current position.
        this.paddingView.getLocationInWindow(this.location);
        this.screenY = this.location[1];
        if (!this.touchEnabled || !this.interceptEnabled) {
            z = super.onInterceptTouchEvent(motionEvent);
        } else {
            this.paddingBase = this.paddingView.getPaddingTop();
            // Once touchMode is 1, a move skips all checks and returns true, so the layout keeps
            // intercepting for the rest of the drag.
            if (action != 2 || this.touchMode == 0) {
                float y = motionEvent.getY();
                float x = motionEvent.getX();
                switch (action) {
                    case 2: {
                        this.paddingBase = this.paddingView.getPaddingTop();
                        // A positive deltaY means the finger moved up.
                        int deltaY = (int) (this.lastY - y);
                        int deltaX = (int) Math.abs(this.lastX - x);
                        // A mostly horizontal move updates the baseline and leaves the event to
                        // the children.
                        if (deltaX > 0 && deltaX > Math.abs(deltaY)) {
                            this.lastX = x;
                            this.lastY = y;
                            return super.onInterceptTouchEvent(motionEvent);
                        }
                        // lastX and lastY are not updated here, so small moves add up from the
                        // last recorded point until they pass the slop.
                        if (Math.abs(deltaY) <= this.touchSlop) {
                            return super.onInterceptTouchEvent(motionEvent);
                        }
                        if (Math.abs(deltaY) > this.touchSlop) {
                            this.touchMode = 1;
                        }
                        // The drag is claimed for an upward collapse, for a downward restore from
                        // a negative padding, or for a pull-down stretch at padding 0. lastY is
                        // left unchanged, so the first move in onTouchEvent measures from the last
                        // recorded point.
                        if ((deltaY > 0 && this.screenY > this.topBoundary && this.paddingBase <= 0)
                                || (deltaY < 0 && this.paddingBase < 0 && this.screenY >= this.topBoundary && this.fragment.isCurrentSubFragmentReady())
                                || (this.paddingBase == 0 && this.fragment.isCurrentSubFragmentReady())) {
                            break;
                        }
                    }
                    // not a drag handled here: remember the position and stop intercepting
                    case 0:
                        // On ACTION_DOWN this stores the baseline for later deltas, then falls
                        // through to clear touchMode.
                        this.lastY = y;
                        this.lastX = x;
                    // Up and cancel end any claimed gesture.
                    case 1:
                    case 3:
                        this.touchMode = 0;
                        break;
                    default:
                        break;
                }
                // Any path that left touchMode at 0 returns false, so the children keep the event.
                // After the claiming break, true is returned and LinearLayout routes the following
                // events to onTouchEvent.
                if (this.touchMode == 0) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Recomputed on every measure pass, so headerHeight follows whatever padding paddingView
        // has at that time.
        super.onMeasure(i, i2);
        // This reduces to barHeight plus paddingView's current top padding, e.g. 132 + (-49) = 83
        // px. It is the padding an upward fling animates to.
        int indicatorHeight = this.indicatorView != null ? this.indicatorView.getMeasuredHeight() : 0;
        this.headerHeight = (indicatorHeight + 0)
                + (this.barHeight - indicatorHeight + this.paddingView.getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean z;
        this.paddingView.getLocationInWindow(this.location);
        this.screenY = this.location[1];
        if (this.touchEnabled && this.interceptEnabled) {
            this.paddingBase = this.paddingView.getPaddingTop();
            if (this.velocityTracker == null) {
                // One tracker is obtained per gesture and recycled on up or cancel.
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            float y = motionEvent.getY();
            float x = motionEvent.getX();
            switch (motionEvent.getAction()) {
                case 0:
                    this.lastY = y;
                    this.lastX = x;
                    break;
                case 1:
                    // touchReleased is never cleared in this class, so any later requestReset
                    // clears expanded at once.
                    this.touchReleased = true;
                    if (this.resetRequested) {
                        this.expanded = false;
                    }
                    if (!this.pendingResize) {
                        VelocityTracker tracker = this.velocityTracker;
                        // Velocity is in px per second; a positive y velocity means the finger
                        // moved down.
                        tracker.computeCurrentVelocity(1000);
                        int velocityY = (int) tracker.getYVelocity();
                        // A fast downward fling while collapsed (for example, 500 px/s with
                        // padding -30 below the boundary and the sub-fragment ready) restores the
                        // padding to 0. Otherwise, an upward fling faster than the threshold with
                        // padding at most 0 and paddingView below the boundary animates the
                        // padding to headerHeight.
                        if (velocityY <= minFlingVelocity || this.paddingBase >= 0 || this.screenY < this.topBoundary || !this.fragment.isCurrentSubFragmentReady()) {
                            if (velocityY < (-minFlingVelocity) && this.screenY > this.topBoundary && this.paddingBase <= 0) {
                                animateHeader(1);
                            }
                        } else {
                            animateHeader(0);
                        }
                    } else {
                        this.expandArmed = true;
                        this.pendingResize = false;
                        // After a pull-down, resizeView's height eases from its current value
                        // toward 0 and the animation ends at finalHeight; no fling is checked.
                        this.resizeView.post(new ProfileScrollLinearLayout$ResizeData(this, (float) this.resizeView.getHeight(), 0, 300, 2));
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    this.touchMode = 0;
                    break;
                case 2: {
                    int deltaY = (int) (this.lastY - y);
                    this.paddingBase = this.paddingView.getPaddingTop();
                    // The baseline moves on every event, so each deltaY is the distance since the
                    // previous move only.
                    this.lastY = y;
                    if (this.operateTextListener != null) {
                        this.paddingView.getLocationInWindow(this.listenerLocation);
                    }
                    if (deltaY > 0) {
                        if (this.paddingBase <= 0 && this.screenY > this.topBoundary) {
                            // Collapse: the padding drops by the drag distance, floored at
                            // minPaddingTop. For example, -10 with a 15 px drag gives -25.
                            int padding = this.paddingBase - deltaY;
                            if (padding <= this.minPaddingTop) {
                                padding = this.minPaddingTop;
                            }
                            this.paddingView.setPadding(0, padding, 0, 0);
                            return true;
                        }
                        // Upward moves that cannot collapse the padding are left to LinearLayout's
                        // handling.
                        return super.onTouchEvent(motionEvent);
                    } else if (deltaY < 0) {
                        // Restore: the padding rises by the drag distance and is capped at 0. For
                        // example, -25 with a 10 px pull gives -15.
                        if (this.paddingBase < 0 && this.screenY >= this.topBoundary) {
                            int padding = this.paddingBase - deltaY;
                            if (padding >= 0) {
                                padding = 0;
                            }
                            this.paddingView.setPadding(0, padding, 0, 0);
                            return true;
                        } else if (this.paddingBase < 0 || !this.fragment.isCurrentSubFragmentReady()) {
                            return super.onTouchEvent(motionEvent);
                        } else {
                            int growth = -deltaY;
                            int measuredHeight = this.resizeView.getMeasuredHeight();
                            // Height is checked before this move's growth is added, so the
                            // threshold is crossed one move late.
                            if (measuredHeight + 0 > this.minExpandHeight && this.expandArmed) {
                                this.expandArmed = false;
                                markExpanded();
                            }
                            // Growth is capped at mMaxHeight; for example, 150 plus 40 becomes
                            // 183. At the cap, further pulls do nothing and pendingResize keeps
                            // its value.
                            if (measuredHeight < this.mMaxHeight) {
                                measuredHeight += growth;
                                if (measuredHeight >= this.mMaxHeight) {
                                    measuredHeight = this.mMaxHeight;
                                }
                                this.resizeView.setLayoutParams(new LinearLayout.LayoutParams(this.resizeView.getWidth(), measuredHeight));
                                postInvalidate();
                                // Marks that the release should shrink resizeView instead of
                                // checking for a fling.
                                this.pendingResize = true;
                            }
                        }
                    }
                    break;
                }
                case 3:
                    // Cancel does the same cleanup as up but never flings the header.
                    this.expandArmed = true;
                    if (this.pendingResize) {
                        this.pendingResize = false;
                        this.resizeView.post(new ProfileScrollLinearLayout$ResizeData(this, (float) this.resizeView.getHeight(), 0, 300, 2));
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    this.touchMode = 0;
                    break;
                default:
                    break;
            }
            // Returns true even for moves that changed nothing, so this layout keeps receiving the
            // gesture.
            z = true;
        } else {
            z = super.onTouchEvent(motionEvent);
        }
        return z;
    }

    public void setFragment(ProfileFragment profileFragment) {
        // Must be set before any touch reaches the checks that call isCurrentSubFragmentReady.
        this.fragment = profileFragment;
    }

    public void setListener(ProfileScrollLinearLayout$OperateTextListener listener) {
        // In this code the listener only keeps type 1 animation frames reposting and makes moves
        // capture paddingView's window position.
        this.operateTextListener = listener;
    }
}
