/*
 * Slides a header in and out above a content view in response to vertical drags.
 * dispatchTouchEvent watches every gesture without consuming it. A drag down past three times the
 * slop shows the header, and a drag up past the slop hides it. setExpanded switches the state,
 * starts a Scroller animation and requests layout. computeScroll applies each animation frame with
 * scrollTo. onMeasure sizes the content from the header height and the current state. The two
 * views must be supplied through setViews, because onMeasure measures only them.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.meltavex.camera.android.utils.Methods;

public class LiveAutoScrollLayout extends LinearLayout {

    /**
     * Milliseconds, used for both the show and the hide animation.
     */
    private static final int ANIMATION_DURATION = 500;

    private float downY = 0;

    private float downX = 0;

    private ViewGroup headerView;
    private ViewGroup contentView;

    /**
     * Starts IDLE and afterwards only flips between SHOWN and HIDDEN; it decides both the
     * animation and the content height.
     */
    private int state = LiveAutoScrollLayout$TitleBarState.IDLE;

    /**
     * Set when a SHOWN animation reaches scroll 0 and cleared when hiding starts; in SHOWN it
     * stops getOffsetForState from adding the header height.
     */
    private boolean titleHidden = false;

    /**
     * Updated on each measure; until the first measure it is 0, so an animation would move
     * nothing.
     */
    private int headerHeight = 0;

    private int touchSlop = Methods.densityToPx(20);

    private Scroller scroller = null;


    public LiveAutoScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveAutoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveAutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * SHOWN scrolls from headerHeight back to 0, bringing the header into view; HIDDEN scrolls
     * from 0 to headerHeight, moving it off the top. invalidate starts the computeScroll frame
     * loop.
     */
    private void animateScroll() {
        if (scroller != null) {
            switch (state) {
                case LiveAutoScrollLayout$TitleBarState.SHOWN:
                    scroller.startScroll(0, headerHeight, 0, -headerHeight, ANIMATION_DURATION);
                    break;
                case LiveAutoScrollLayout$TitleBarState.HIDDEN:
                    scroller.startScroll(0, 0, 0, headerHeight, ANIMATION_DURATION);
                    titleHidden = false;
                    break;
            }
            invalidate();
        }
    }

    private void expand() {
        setExpanded(true);
    }

    /**
     * The state check makes repeated calls during one drag start only one animation, since each
     * MOVE past the threshold calls this again.
     */
    private void setExpanded(boolean expanded) {
        if (headerView != null) {
            if (expanded && state != LiveAutoScrollLayout$TitleBarState.SHOWN) {
                state = LiveAutoScrollLayout$TitleBarState.SHOWN;
                animateScroll();
                requestLayout();
            } else if (!expanded && state != LiveAutoScrollLayout$TitleBarState.HIDDEN) {
                state = LiveAutoScrollLayout$TitleBarState.HIDDEN;
                animateScroll();
                requestLayout();
            }
        }
    }


    private void init(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * Example with height 1000 and header 100: IDLE leaves 900 for the content, HIDDEN gives 1000,
     * and SHOWN gives 1000 until titleHidden is set, after which the next measure gives 900.
     */
    private int getOffsetForState(int oldOffset) {
        int offset = oldOffset;
        switch (state) {
            case LiveAutoScrollLayout$TitleBarState.IDLE:
                break;
            case LiveAutoScrollLayout$TitleBarState.HIDDEN:
                offset += headerHeight;
                break;
            case LiveAutoScrollLayout$TitleBarState.SHOWN:
                if (!titleHidden) {
                    offset += headerHeight;
                }
                break;
        }
        return offset;
    }

    /**
     * Uses raw screen coordinates measured from the DOWN point; UP resets nothing, so the deltas
     * always refer to the latest DOWN.
     */
    private void handleTouchEvent(MotionEvent event) {
        float deltaX = 0;
        float deltaY = 0;
        int action = event.getAction();
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = currentX - downX;
                deltaY = currentY - downY;
                // Only mostly-vertical drags count, and showing needs three times the hide
                // distance. If touchSlop is 40 px, a drag from y 500 to 380 with 30 px sideways
                // gives deltaY -120 and hides the header.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > 0 && deltaY > touchSlop * 3) {
                        setExpanded(true);
                    } else if (deltaY < 0 && -deltaY > touchSlop) {
                        setExpanded(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    /**
     * While the Scroller runs, each frame moves the view to the current Y, and postInvalidate asks
     * for the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (state == LiveAutoScrollLayout$TitleBarState.SHOWN) {
                if (scroller.getCurrY() == 0) {
                    titleHidden = true;
                }
            }
            postInvalidate();
        }
    }


    /**
     * Inspected before children get the event, so drags are seen even when a child consumes them;
     * the return value is left untouched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = height;
        if (headerView != null && headerView.getVisibility() != View.GONE) {
            int widthMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // AT_MOST lets the header take its natural height, up to the full height.
            int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            headerView.measure(widthMeasure, heightMeasure);
            contentHeight = height - headerView.getMeasuredHeight();
            headerHeight = headerView.getMeasuredHeight();
            // headerHeight must be stored before getOffsetForState, which adds it depending on the
            // state.
            contentHeight = getOffsetForState(contentHeight);
        }
        if (contentView != null) {
            Methods.logInfo("onMeasure", " " + height + "   " + contentHeight);
            int widthMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightMeasure = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            contentView.measure(widthMeasure, heightMeasure);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Until this is called, onMeasure measures no children.
     */
    public void setViews(ViewGroup header, ViewGroup content) {
        this.headerView = header;
        this.contentView = content;
    }
}
