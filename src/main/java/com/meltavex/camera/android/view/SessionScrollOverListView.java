/*
 * Adds pull-to-refresh to a ListView. init inflates a header and hides it with a negative top
 * padding equal to headerHeight. onTouchEvent drives a state machine through DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH, RESTORING and LOADING, and sets the header padding from
 * half the drag distance. setState posts an UpdateSuccessAnimationRunnable that eases the padding
 * either back to hidden (DONE) or to fully shown (RESTORING, which then enters LOADING). The pull
 * animation drawable comes from the skin manager, and the list registers itself with that manager.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;

public class SessionScrollOverListView extends ListView {
    private final static int    STATE_RELEASE_TO_REFRESH = 0;
    private final static int    STATE_PULL_TO_REFRESH    = 1;
    private final static int    STATE_LOADING            = 2;
    private final static int    DONE                     = 3;
    private final static int    STATE_RESTORING          = 4;
    ViewGroup                   header;
    int                         headerHeight;
    private int                 startY;
    /**
     * 下拉距离超过该值后开始按帧计算动画
     */
    private int                 pullThreshold;
    private float               frameDistance;
    private int                 frameCount;

    private AnimationDrawable   pullDownAnimation;
    /**
     * Written both by touch handling and by end actions that run later on the UI thread from
     * posted runnables.
     */
    volatile int                state;
    private LayoutInflater      layoutInflater;
    /**
     * Cap in milliseconds for the padding animations, and also the time one full headerHeight of
     * travel takes; see setRange.
     */
    private static final int    ANIMATION_DURATION       = 700;

    /**
     * True while a gesture that reached the first item is being tracked; it is cleared on
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean             pulling;
    private long                lastTouchTime;
    private Context             mContext;
    private boolean enabled = false;
    /**
     * 提供皮肤管理
     */
    private NewsFeedSkinManager skinManager              = NewsFeedSkinManager
                                                                 .getInstance();

    public SessionScrollOverListView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        init(mContext);
    }

    public SessionScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        initFromAttributes(attrs, mContext);
    }

    public SessionScrollOverListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        initFromAttributes(attrs, mContext);
    }

    private void initFromAttributes(AttributeSet attrs, Context context) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ScrollOverListFooter);
        a.recycle();
        init(context);
    }

    /**
     * Reloads the pull animation and recomputes the threshold and frame distance with the same
     * formulas as init. A failure is printed and skips the assignments that follow it.
     */
    private void loadPullAnimation() {
        try {
            pullDownAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_pull_down_anim");
            frameCount = pullDownAnimation.getNumberOfFrames();
            pullThreshold = (int) (headerHeight * 0.6f + 0.5);
            // header上滚动的距离除 动画帧数
            frameDistance = 1.0f
                    * (headerHeight - pullThreshold)
                    / (frameCount - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get header
     * 
     * @return header
     */
    private View getHeader() {
        return header;
    }

    private void init(Context context) {
        /* 设置缓存色为透明 */
        setCacheColorHint(0);
        /* 去除黑边 */
        setFadingEdgeLength(0);
        /*
         * 去除滚动到头部或者尾部的滚动条效果
         */
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setScrollingCacheEnabled(false);

        layoutInflater = LayoutInflater.from(context);

        header = (ViewGroup) layoutInflater.inflate(
                R.layout.scroll_over_header, null);

        headerHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.sessionlist_header_height);
        // If the skin drawable cannot be loaded or cast, the exception is printed and construction
        // continues.
        try {
            pullDownAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_pull_down_anim");
            frameCount = pullDownAnimation.getNumberOfFrames();
            // pullThreshold is 60% of the header height, rounded, and frameDistance spreads the
            // remaining 40% over frameCount-1 steps. For example, headerHeight 100 gives
            // pullThreshold 60, and with 11 frames frameDistance is (100-60)/10 = 4.0.
            pullThreshold = (int) (headerHeight * 0.6f + 0.5);
            // header上滚动的距离除 动画帧数
            frameDistance = 1.0f
                    * (headerHeight - pullThreshold)
                    / (frameCount - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始状态
        header.setPadding(-100, headerHeight * -1, 0, 0);
        // The header is added without data and as not selectable.
        addHeaderView(header, null, false);
        state = DONE;
        // 注册到皮肤管理
        skinManager.registerScrollView(this);
    }

    /**
     * PULL, RELEASE and LOADING take effect immediately. DONE changes state only in the end
     * action, after the header has slid back, which is why onTouchEvent assigns this.state before
     * calling it. RESTORING sets state at once, animates to padding 0, then posts
     * setState(STATE_LOADING). Unknown codes do nothing.
     */
    final void setState(int state) {
        switch (state) {

        case STATE_PULL_TO_REFRESH: {
            this.state = state;
            break;
        }
        case STATE_RELEASE_TO_REFRESH: {
            this.state = state;
            break;
        }
        case STATE_LOADING: {
            this.state = state;
            break;
        }
        case DONE: {
            final int fState = state;
            UpdateSuccessAnimationRunnable animationRunnable = new UpdateSuccessAnimationRunnable(
                    this);
            // Slides the header from wherever it is now back to fully hidden.
            animationRunnable.setRange(header.getPaddingTop(), -headerHeight,
                    DONE);
            animationRunnable.setEndAction(new Runnable() {
                public void run() {
                    SessionScrollOverListView.this.state = fState;
                }
            });
            header.post(animationRunnable);
            break;
        }
        case STATE_RESTORING: {
            this.state = state;
            UpdateSuccessAnimationRunnable animationRunnable = new UpdateSuccessAnimationRunnable(
                    this);
            // Padding 0 shows the whole header, and the end action then moves the list into
            // STATE_LOADING.
            animationRunnable.setRange(header.getPaddingTop(), 0,
                    STATE_RESTORING);
            animationRunnable.setEndAction(new Runnable() {
                public void run() {
                    setState(STATE_LOADING);
                }

            });
            header.post(animationRunnable);
            break;
        }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int y = (int) event.getRawY();
        // Any pending long press is cancelled on every touch event, so a drag does not also fire a
        // long click on an item.
        cancelLongPress();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Tracking starts only when the first item is visible; startY is in view coordinates,
            // like curY below.
            if (this.getFirstVisiblePosition() == 0 && !pulling) {
                pulling = true;
                startY = (int) event.getY();
            }
            break;
        case MotionEvent.ACTION_MOVE: {
            final int curY = (int) event.getY();
            // A drag that began lower in the list starts tracking once the list reaches the top,
            // measuring from that point.
            if (!pulling && this.getFirstVisiblePosition() == 0) {
                pulling = true;
                startY = curY;
            }
            if (state != STATE_RESTORING && pulling) {
                if (state == STATE_RELEASE_TO_REFRESH) {
                    setSelection(0);
                    // Distances are halved, so the header moves at half the finger's speed. Going
                    // back under twice headerHeight returns to pull, and moving above startY
                    // collapses the header.
                    if ((curY - startY) / 2 < headerHeight
                            && curY - startY > 0) {
                        setState(STATE_PULL_TO_REFRESH);
                    }
                    else if (curY - startY <= 0) {
                        // Assigned directly so the later checks in this same event see DONE at
                        // once, since setState(DONE) updates state only when its animation ends.
                        this.state = DONE;
                        setState(DONE);
                    }
                }
                if (state == STATE_PULL_TO_REFRESH) {
                    setSelection(0);
                    // A drag of at least twice headerHeight switches to
                    // release.
                    if ((curY - startY) / 2 >= headerHeight) {
                        setState(STATE_RELEASE_TO_REFRESH);
                    }
                    else if (curY - startY <= 0) {
                        this.state = DONE;
                        setState(DONE);
                    }
                }
                // From DONE, any downward drag starts a new pull.
                if (state == DONE && (curY - startY) > 0) {
                    setState(STATE_PULL_TO_REFRESH);
                }
                if (state == STATE_PULL_TO_REFRESH) {
                    // header滚动
                    header.setPadding(0, -1 * headerHeight
                            + (curY - startY) / 2, 0, 0);

                    int dy = (curY - startY) / 2;
                    if (dy >= pullThreshold) {
                        // Maps the half-drag beyond pullThreshold onto a frame step, clamped to
                        // the last frame; reaching it switches to release. With threshold 60,
                        // frameDistance 4 and 11 frames, dy 90 gives 8+1 = 9 and no switch, while
                        // dy 100 gives 10+1 = 11, clamped to 10, which is the last frame, so the
                        // state switches.
                        dy = (int) (((dy - pullThreshold) / frameDistance + 0.5f)) + 1;
                        dy = (dy >= frameCount ? (frameCount - 1) : dy);
                        if (dy == frameCount - 1) {
                            this.setState(STATE_RELEASE_TO_REFRESH);
                        }

                    }
                    // In the pull state the move also goes to ListView, so the list keeps handling
                    // it.
                    return super.onTouchEvent(event);
                }
                else if (state == STATE_RELEASE_TO_REFRESH) {
                    header.setPadding(0, (curY - startY) / 2 - headerHeight, 0,
                            0);
                    // In the release state the header follows the finger, and returning true keeps
                    // the move from reaching the list.
                    return true;
                }
                // Dragging upward while loading hides the header.
                if (state == STATE_LOADING && (curY - startY) < 0) {
                    this.state = DONE;
                    setState(DONE);
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            // On lift, an unfinished pull slides back to hidden, while a release becomes
            // RESTORING, which reveals the header and then enters loading. LOADING is left as it
            // is.
            if (state != STATE_LOADING) {
                if (state == STATE_PULL_TO_REFRESH) {
                    new StringBuilder("Up time ").append(System
                            .currentTimeMillis());
                    setState(DONE);
                }
                if (state == STATE_RELEASE_TO_REFRESH) {
                    setState(STATE_RESTORING);
                }
            }
            pulling = false;
            break;
        }
        }
        return super.onTouchEvent(event);

    }

    /**
     * Runnable to run the updating success animation
     * 
     */
    static final class UpdateSuccessAnimationRunnable implements Runnable {
        // parent view
        private SessionScrollOverListView owner;
        // the interpolator used for the animation
        private DecelerateInterpolator   interpolator;
        private int                      pendingFrames;
        private boolean                  started;
        private long                     mStartTime;
        private int                      duration;
        Runnable                         endAction;

        private int                      fromPadding;
        private int                      toPadding;

        UpdateSuccessAnimationRunnable(SessionScrollOverListView owner) {
            this.owner = owner;
            interpolator = new DecelerateInterpolator(1.0f);
        }

        /**
         * The duration scales with the distance, so one full headerHeight takes
         * ANIMATION_DURATION, and it is capped at that value. For example, with headerHeight 100,
         * going from -50 to 0 takes 350 ms, while going from 40 to -100 computes 980 ms and is
         * capped to 700 ms.
         */
        public final void setRange(int fromPadding, int toPadding, int state) {
            this.fromPadding = fromPadding;
            this.toPadding = toPadding;
            this.duration = Math.abs(this.fromPadding - this.toPadding)
                    * ANIMATION_DURATION / owner.headerHeight;
            this.duration = (duration <= ANIMATION_DURATION ? duration
                    : ANIMATION_DURATION);
        }

        public final void setEndAction(Runnable action) {
            endAction = action;
        }

        public void run() {
            // The start time is taken on the first run, so the animation's clock starts when the
            // posted runnable first executes.
            if (!started) {
                mStartTime = System.currentTimeMillis();
                started = true;
            }
            long normalizedTime = System.currentTimeMillis() - mStartTime;
            if (normalizedTime < duration) {
                // Interpolate based on the animation progress
                float interpolatedRatio = interpolator
                        .getInterpolation((float) normalizedTime / duration);
                // A ratio of 0 on the first frame leaves the padding untouched.
                if (interpolatedRatio != 0.0f) {
                    // Moves from fromPadding toward toPadding by the decelerated ratio: from -20
                    // to -100 at ratio 0.5 gives -20 - 40 = -60.
                    int currentPadding = fromPadding
                            - (int) (interpolatedRatio * (fromPadding - toPadding));
                    owner.header.setPadding(0, currentPadding, 0, 0);
                }
                // The runnable posts itself back onto the header each frame until the duration has
                // elapsed.
                owner.header.post(this);
            }
            else {
                // The final padding is set exactly, and the end action is posted on the list
                // rather than run inline.
                owner.header.setPadding(0, toPadding, 0, 0);
                if (endAction != null) {
                    owner.post(endAction);
                }
            }
        }
    }

}
