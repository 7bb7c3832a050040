/*
 * Draws a horizontal bar with a sliding thumb and lets the user drag the thumb to one of five
 * levels. Progress is kept as a float from 20 to 100. Touches map the x position linearly onto
 * that range, and on release progress snaps to the nearest of 20, 40, 60, 80 or 100, which gives
 * level 0 to 4. onMeasure must run before drawing or touch handling, because it sets the bar and
 * thumb sizes that both use. A registered listener hears when a drag starts, each progress change,
 * and the final level once a drag ends.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meltavex.camera.android.R;

public final class FiveLevelSeekBar extends View {
    /**
     * Width of one level in progress units; five steps span 20..100 and the lowest level also sits
     * at 20, so progress divided by 20, minus 1, gives the level.
     */
    private static final int LEVEL_STEP = 20;
    private static final String TAG = "FiveLevelSeekBar";

    private int progressDrawableHeight;

    private int progressDrawableWidth;

    private Drawable progressDrawable, thumbDrawable;

    private Rect thumbBounds;

    private FiveLevelSeekBar$OnFLSeekBarChangeListener listener;

    private int thumbDrawableHeight;

    private int thumbDrawableWidth;
 
   /**
    * Starts at 20, which is level 0; touch input is clamped to 20..100, and setLevel maps levels 0
    * to 4 onto 20, 40, 60, 80 and 100.
    */
   private float progress = LEVEL_STEP;

    /**
     * True between onDragStart and onDragStop; decides whether move and up events update progress
     * directly.
     */
    private boolean dragging = false;
    
    /**
     * X of the down event, recorded only when an ancestor delays presses, and compared with later
     * moves against touchSlop.
     */
    private float downX;
    
    private int touchSlop;
    
    public FiveLevelSeekBar(Context context) {
        super(context);
        init(context);
    }

    public FiveLevelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveLevelSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stores the value, schedules a redraw through postInvalidate, and reports the truncated int,
     * so 59.9 arrives as 59.
     */
    private void setProgress(float progress, boolean fromUser) {
        this.progress = progress;
        postInvalidate();

        if (this.listener != null) {
            listener.onProgressChanged2(this, (int) progress, fromUser);
        }
    }

    /**
     * Walks up through every ViewGroup ancestor and returns true if any of them asks to delay its
     * children's pressed state.
     */
    private boolean isParentDelayingPress() {
        ViewParent parent = getParent();

        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }

        return false;
    }

    /**
     * Stops ancestors from intercepting the rest of this gesture, so a parent cannot take over the
     * moves once dragging has begun.
     */
    private void requestParentDisallowIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Listeners hear the start first, then the current progress with fromUser false, before any
     * value derived from the touch arrives.
     */
    private void onDragStart() {
        this.dragging = true;

        if (this.listener != null) {
            listener.onStartTrackingTouch2();
            listener.onProgressChanged2(this, (int) progress, false);
        }
    }

    /**
     * Ends a drag by snapping to the nearest level centre; the thresholds sit halfway between
     * centres at 30, 50, 70 and 90, so 47 becomes 40 and 90 becomes 100.
     */
    private void onDragStop() {
        this.dragging = false;
        
        // snap 当滑动完，需要记住当前的位置
        if (progress < (20 + LEVEL_STEP *1/2)){ // 第一档的中点
        	progress = 20;
        } else if (progress >= (20 + LEVEL_STEP *1/2) && progress < (20 + LEVEL_STEP *3/2)){ // 第二档的中点
        	progress = 20 + LEVEL_STEP;
        } else if (progress >= (20 + LEVEL_STEP *3/2) && progress < (20 + LEVEL_STEP *5/2)){ // 第三档的中点
        	progress = 20 + LEVEL_STEP*2;
        } else if (progress >= (20 + LEVEL_STEP *5/2) && progress < (20 + LEVEL_STEP *7/2)){ // 第四档的中点
        	progress = 20 + LEVEL_STEP*3;
        } else {
        	progress = 20 + LEVEL_STEP*4; // 第五档的中点
        }
        postInvalidate();
        // 好像执行下面一行没有作用
        postInvalidate();

        if (this.listener != null) {
            // After the snap, progress is an exact multiple of 20, so the level comes out 0 to 4;
            // for 80 it is 80/20 - 1 = 3.
            int level = (int) (progress/20 - 1);
            listener.onLevelChanged((int) progress, level);
        }
    }

	/**
	 * Uses the same snapping as onDragStop but does not notify the listener.
	 */
	private void snapProgress() {
		// snap 当滑动完，需要记住当前的位置
        if (progress < (20 + LEVEL_STEP *1/2)){ // 第一档的中点
        	progress = 20;
        } else if (progress >= (20 + LEVEL_STEP *1/2) && progress < (20 + LEVEL_STEP *3/2)){ // 第二档的中点
        	progress = 20 + LEVEL_STEP;
        } else if (progress >= (20 + LEVEL_STEP *3/2) && progress < (20 + LEVEL_STEP *5/2)){ // 第三档的中点
        	progress = 20 + LEVEL_STEP*2;
        } else if (progress >= (20 + LEVEL_STEP *5/2) && progress < (20 + LEVEL_STEP *7/2)){ // 第四档的中点
        	progress = 20 + LEVEL_STEP*3;
        } else {
        	progress = 20 + LEVEL_STEP*4; // 第五档的中点
        }
        postInvalidate();
	}

    
    private void init(Context context) {
        this.progressDrawable = context.getResources().getDrawable(R.drawable.publisher_five_level_seekbar_background);
        this.thumbDrawable = context.getResources().getDrawable(R.drawable.publisher_five_level_seekbar_thumb);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Maps x from 0..bar width onto 20..100; with a 400 px bar, x = 200 gives 200/400*80+20 = 60,
     * and touches left or right of the bar clamp to 20 or 100.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        // 0-progressBarWidth
        float touchProgress = event.getX();

        float newProgress = (float) touchProgress / progressDrawableWidth * (100 - 20) + 20;
        if (newProgress < 20) {
            newProgress = 20;
        } else if (newProgress > 100) {
            newProgress = 100;
        }
        setProgress(newProgress, true);
    }

    /**
     * Truncates, so values between centres during a drag round down: 55 gives 1.75, which is
     * reported as 1.
     */
    public final int getLevel() {
        return (int) (progress/20 -1);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The bar fills the measured size, starting at the view's top-left corner.
        Rect progressBounds = new Rect(0, 0, progressDrawableWidth, progressDrawableHeight);
        progressDrawable.setBounds(progressBounds);

        progressDrawable.draw(canvas);

        // thumb
        float thumbProgress = progress - 20;
        // The thumb travels across bar width minus thumb width so that it stays inside the bar;
        // progress 60, a 400 px bar and a 40 px thumb give 40/80*360 = 180.
        float left = (float) thumbProgress / (100 - 20) * (progressDrawableWidth-thumbDrawableWidth);

        thumbBounds = new Rect((int) left, 0, (int) left + thumbDrawableWidth, thumbDrawableHeight);
        thumbDrawable.setBounds(thumbBounds);

        thumbDrawable.draw(canvas);

        
        new StringBuilder("onDraw mProgress = ")
        .append(progress)
        .append(" left = ")
        .append(left);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // With no parent constraint, the bar's intrinsic width is used and the spec is forced to
        // EXACTLY so that super.onMeasure reports that size.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            width = progressDrawable.getIntrinsicWidth();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        int height = 0;
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            height = progressDrawable.getIntrinsicHeight();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }

        // Under AT_MOST or EXACTLY the spec size is taken as it is, so the bar stretches to
        // whatever the parent offers.
        progressDrawableWidth = width;
        progressDrawableHeight = height;

        // thumb 排高宽 和 进度条一样
        thumbDrawableHeight = progressDrawableHeight;
        // The thumb keeps its drawable's aspect ratio at bar height; a 30x60 thumb on a 50 px bar
        // becomes 25 px wide.
        thumbDrawableWidth = (int) ((float)thumbDrawableHeight * thumbDrawable.getIntrinsicWidth() / thumbDrawable.getIntrinsicHeight()); 
        
        
        new StringBuilder("onMeasure mProgressDrawableWidth = ")
        .append(progressDrawableWidth)
        .append(" mProgressDrawableHeight = ")
        .append(progressDrawableHeight);

        
        new StringBuilder("onMeasure mThumbDrawableWidth = ")
        .append(thumbDrawableWidth)
        .append(" mThumbDrawableHeight = ")
        .append(thumbDrawableHeight);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, which leaves the gesture to its ancestors.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Inside a container that delays presses, a down only records x; the drag waits until
            // movement passes touchSlop, so the container can still scroll.
            if (isParentDelayingPress()) {
                downX = event.getX();
            } else {
                onDragStart();
                updateProgressFromTouch(event);

                requestParentDisallowIntercept();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                updateProgressFromTouch(event);
            } else {
                final float x = event.getX();
                // touch成功取决于进度条的移动距离，
                if (Math.abs(x - downX) > touchSlop) {
                    onDragStart();
                    updateProgressFromTouch(event);
                    requestParentDisallowIntercept();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                updateProgressFromTouch(event);
                onDragStop();
                setPressed(false);
            } else {
                // A release without a drag counts as a tap: it starts, moves to the tapped spot
                // and snaps in one go, so listeners still get the full sequence of callbacks.
                onDragStart();
                updateProgressFromTouch(event);
                onDragStop();
            }
            invalidate();
            break;

        case MotionEvent.ACTION_CANCEL:
            // Cancel snaps the last value instead of reading the event position.
            if (dragging) {
                onDragStop();
            }
            invalidate();
            break;
        }
        // Consumes every event while enabled, including moves made before the slop is crossed.
        return true;
    }

    public final void setLevel(int level) {
        // int -> float, maybe loss accuracy
        setProgress((float) 100*((level+1)/(float)5), false);
    }

    public final void setOnFLSeekBarChangeListener(FiveLevelSeekBar$OnFLSeekBarChangeListener listener) {
        this.listener = listener;
    }

}
