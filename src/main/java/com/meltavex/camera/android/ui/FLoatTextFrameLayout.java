/*
 * A FrameLayout that owns a java.util.Timer for as long as it is attached to a window: it creates
 * the timer on attach and cancels and drops it on detach. After the standard frame layout pass,
 * onLayout records the grid child's measured width and height in gridWidth and gridHeight, but
 * only once both gridView and textView are set; otherwise layout is just the base FrameLayout's.
 * onMeasure measures the grid child against this layout's specs before the base FrameLayout
 * measure runs.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

/**
 * FrameLayout holding a GridView and a floating TextView. Layout and measure read the children
 * only once gridView and textView are set.
 */
public class FLoatTextFrameLayout extends FrameLayout {
    private static final String TAG = "FloatText";
    private static final int PADDING_DP = 16;
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    /**
     * Offset in density-independent pixels; onLayout converts it with DisplayUtil.dipToPx.
     */
    private static final int OFFSET_DP = 50;

    public FLoatTextFrameLayout(Context context) {
        // Delegates to the three-argument constructor with no attributes and default style 0.
        this(context, null, 0);
    }

    public FLoatTextFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FLoatTextFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copied from the grid's measured size on each layout pass where both children are set; 0
     * until then.
     */
    private int gridHeight = 0;
    private int gridWidth = 0;
    private boolean visible;
    private GridView gridView;
    private TextView textView;
    private TimerTask timerTask;
    /**
     * Null before the first attach and after each detach.
     */
    private Timer timer;
    private float offsetRatio;
    private boolean hidden = false;
    private int startY;
    private int endY;
    private int lastY;
    private AbsListView.OnScrollListener scrollListener;
    private int state = STATE_HIDDEN;
    private boolean pressed = false;
    private FLoatTextFrameLayout$OnSetTextListener setTextListener;
    private boolean animating;
    private TranslateAnimation translateAnimation;
    private int currentY;
    private int offset;
    private TitleBar titleBar;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot schedule tasks again, so detach drops it and the next attach
        // builds a new one here.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the base detach so the timer thread stops when the view leaves the
        // window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base layout runs first, so the measured sizes read below come from the current pass.
        super.onLayout(changed, l, t, r, b);
        // With either child missing there is nothing to record, and the base layout alone applies.
        if (gridView == null || textView == null) {
            return;
        }

        int offsetPx = 0;
        int yCoord = 0;

        offsetPx = DisplayUtil.dipToPx(OFFSET_DP);
        gridHeight = gridView.getMeasuredHeight();
        gridWidth = gridView.getMeasuredWidth();
        yCoord = gridView.getTop();
        int mtextViewHeight = textView.getMeasuredHeight();
        int mtextViewWidth = textView.getMeasuredHeight();
        int drawerMargin = 0;

        // The bottom margin is read only when Methods.isSdkVersionAtLeast(14) returns true;
        // otherwise drawerMargin stays 0. The cast expects the grid's layout params to be
        // FrameLayout.LayoutParams, which a direct child of a FrameLayout normally has.
        if (Methods.isSdkVersionAtLeast(14)) {
            drawerMargin = ((LayoutParams) gridView.getLayoutParams()).bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (gridView != null) {
            // measureChild derives the grid's specs from this layout's specs and padding;
            // super.onMeasure then measures every child again, so the grid's final size comes from
            // that pass.
            measureChild(gridView, widthMeasureSpec, heightMeasureSpec);
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
