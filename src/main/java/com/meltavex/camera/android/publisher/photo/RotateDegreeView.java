/*
 * Draws a horizontal ruler of degree ticks that slides under a fixed center line, and turns
 * horizontal drags into a rotation degree clamped to -25..25. onMeasure fixes the view size and
 * precomputes the vertical positions and how many ticks fit on each half. onDraw combines these
 * with the fractional currentDegree to place the ticks. onTouchEvent updates currentDegree while
 * dragging, snaps it to a whole degree on release, and only then reports it to the registered
 * RotateDegreeView$OnDegreeChangedListener. init must run before measuring, because onMeasure
 * divides by tickSpacing.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

/**
 * Horizontal ruler that lets the user pick a rotation degree by dragging.
 */
public class RotateDegreeView extends View {
    
    private static final String TAG = "RotateDegreeeView";
    
    /**
     * Drag range for currentDegree. Labels are drawn only for tick degrees inside it, while
     * unlabeled ticks keep being drawn beyond it to fill the ruler.
     */
    private static final float MIN_DEGREE = -25.0f;
    private static final float MAX_DEGREE = 25.0f;
    
    private static final int DEFAULT_STROKE_WIDTH = 2; 
    private static final int RULER_HEIGHT_DP = 35;
    private static final int SCALE_STROKE_WIDTH = 2;
    private static final int MAJOR_TICK_DP = 10;
    private static final int MINOR_STROKE_WIDTH_DP = 1;
    private static final int SPARE_TICK_DP = 5;
    private static final int TICK_SPACING_DP = 8;
    /**
     * Vertical layout in dp from the ruler top: major ticks span 20 to 30 dp (SPARE_DP_20 plus
     * MAJOR_TICK_DP) and minor ticks span 25 to 30 dp (SPARE_DP_25 plus SPARE_TICK_DP), so both
     * kinds share a bottom edge. Labels sit on a baseline SPARE_DP_5 above the top of the major
     * ticks.
     */
    private static final int SPARE_DP_20 = 20;
    private static final int SPARE_DP_25 = SPARE_DP_20 + SPARE_TICK_DP;
    private static final int TEXT_SIZE_SP = 12;
    private static final int SPARE_DP_5 = 5;  
    private static final int EDGE_SHADE_WIDTH_DP = 40;
    
    private static final int CENTER_LINE_COLOR = 0xff35a2e7;
    private static final int TICK_COLOR = 0xff666666;
    
    /**
     * Both shades run from SHADE_START_COLOR at the view edge to a value with zero alpha toward
     * the middle, so ticks fade out gradually near the edges.
     */
    private static final int SHADE_START_COLOR = 0xffe4e4e4;
    private static final int SHADE_END_COLOR = 0x00e4e4e4;
    
    /**
     * Degree under the center line. It is fractional while dragging, whole after ACTION_UP or
     * ACTION_CANCEL, and kept inside MIN_DEGREE..MAX_DEGREE by the clamping in onTouchEvent.
     */
    private float currentDegree = 0;
    /**
     * X of the previous touch event, so each ACTION_MOVE applies only the movement since the last
     * one.
     */
    private float lastTouchX = 0;
    
    private int centerLineWidth;
    private int rulerHeight;
    private int tickStrokeWidth;
    private int majorTickLength;
    private int minorStrokeWidth;
    private int minorTickLength;
    private int tickSpacing;
    private int edgeShadeWidth;
    
    private Paint centerPaint;
    private Paint majorTickPaint;
    private Paint minorTickPaint;
    private TextPaint textPaint;
    private GradientDrawable leftShade;
    private GradientDrawable rightShade;
    
    private RotateDegreeView$OnDegreeChangedListener listener;
    
    /**
     * Set in onMeasure; baseTop and the tick and text positions below are derived from mHeight and
     * rulerHeight.
     */
    private int mWidth;
    private int mHeight;
    private int baseTop;
    private int majorTickY;
    private int minorTickY;
    private int textY;
    
    /**
     * Number of ticks drawn on each side of the central tick: enough to cover half the width, plus
     * one extra.
     */
    private int visibleTickCount;

    public RotateDegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RotateDegreeView(Context context) {
        super(context);
        init();
    }
    public RotateDegreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static String formatDegree(int degree) {
        return degree + "°";
    }
    
    /**
     * Draws one tick at x = pos. Every multiple of 5 gets a long tick, including negatives, since
     * -10 % 5 is 0; other degrees get a short one. A label is centered on the tick because
     * textWidth holds half the measured text width.
     */
    private void drawTick(Canvas canvas, int degree, float pos) {
        if (degree % 5 == 0) {
            canvas.drawLine(pos, majorTickY, pos, majorTickY + majorTickLength, majorTickPaint);
            if (degree >= MIN_DEGREE && degree <= MAX_DEGREE) {
                String degreeString = formatDegree(degree);
                float textWidth = Layout.getDesiredWidth(degreeString, textPaint) / 2.0f;
                canvas.drawText(degreeString, pos - textWidth, textY, textPaint);                
            }
        } else {
            canvas.drawLine(pos, minorTickY, pos, minorTickY + minorTickLength, minorTickPaint);
        }
    }
    
    private void updateDegree(float dX) {
        currentDegree = currentDegree - dX / tickSpacing;
        if (currentDegree < MIN_DEGREE) {
            currentDegree = MIN_DEGREE;
        }
        if (currentDegree > MAX_DEGREE) {
            currentDegree = MAX_DEGREE;
        }
    }
    
    private void initBaseLine() {
        new StringBuilder("initBaseLine mWidth = ").append(mWidth).append(" mHeight = ").append(mHeight);
        baseTop = (mHeight - rulerHeight) / 2;
        majorTickY = baseTop + Methods.densityToPx(SPARE_DP_20);
        minorTickY = baseTop + Methods.densityToPx(SPARE_DP_25);
        textY = majorTickY - Methods.densityToPx(SPARE_DP_5);
        
        visibleTickCount = (mWidth / 2) / tickSpacing + 1;
    }
    
    private void drawTicks(Canvas canvas) {
        int tick = (int) currentDegree;
        float pos = mWidth / 2.0f - centerLineWidth / 2.0f - (currentDegree - tick) * tickSpacing;
        drawTick(canvas, tick, pos);
        
        float left = pos;
        for (int i = tick - 1; i >= tick - visibleTickCount; i--) {
            left -= tickSpacing;
            drawTick(canvas, i, left);
        }
        float right = pos;
        for (int i = tick + 1; i <= tick + visibleTickCount; i++) {
            right += tickSpacing;
            drawTick(canvas, i, right);
        }
    }
    
    private void drawCenterLine(Canvas canvas) {
        float centerX = mWidth / 2.0f - centerLineWidth / 2.0f;
        canvas.drawLine(centerX, baseTop, centerX, baseTop + rulerHeight, centerPaint);
    }
    
    private void drawEdgeShades(Canvas canvas) {
        if (leftShade == null) {
            leftShade = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { SHADE_START_COLOR, SHADE_END_COLOR });
        }
        if (rightShade == null) {
            rightShade = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[] { SHADE_START_COLOR, SHADE_END_COLOR });
        }
        
        Rect leftBounds = new Rect(0, 0, edgeShadeWidth, mHeight);
        leftShade.setBounds(leftBounds);
        leftShade.draw(canvas);
        
        Rect rightBounds = new Rect(mWidth - edgeShadeWidth, 0, mWidth, mHeight);
        rightShade.setBounds(rightBounds);
        rightShade.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    
        // Casting to int truncates toward zero. For 3.4, tick is 3 and pos lies 0.4 spacings left
        // of center; for -3.4, tick is -3 and pos lies 0.4 spacings right of center. In both cases
        // the exact degree stays under the center line.
        int tick = (int) currentDegree;        
        float initialX = mWidth / 2.0f - centerLineWidth / 2.0f;
        float pos = initialX - (currentDegree - tick) * tickSpacing;
        drawTick(canvas, tick, pos);
            
        //draw left ticks   
        float left = pos;
        // Ticks step one spacing per degree outward. With a 1080 px width and 24 px spacing,
        // visibleTickCount is 23, reaching 552 px from the central tick, which is past the edge.
        for (int i = tick - 1; i >= tick - visibleTickCount; i--) {
            left -= tickSpacing;
            drawTick(canvas, i, left);
        }
        //draw right ticks
        float right = pos;
        for (int i = tick + 1; i <= tick + visibleTickCount; i++) {
            right += tickSpacing;
            drawTick(canvas, i, right);
        }        

        // Drawn after the ticks so the center line stays on top of them.
        canvas.drawLine(initialX, baseTop, initialX, baseTop + rulerHeight, centerPaint);
        
        // The shades are created once, on the first draw. They are drawn last so they overlay the
        // ticks, labels and center line at both edges.
        if (leftShade == null) {
            leftShade = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, 
                    new int[] { SHADE_START_COLOR, SHADE_END_COLOR });
        }
        if (rightShade == null) {
            rightShade = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[] { SHADE_START_COLOR, SHADE_END_COLOR });
        }
        
        Rect leftBounds = new Rect(0, 0, edgeShadeWidth, mHeight);
        leftShade.setBounds(leftBounds);
        leftShade.draw(canvas);
        
        Rect rightBounds = new Rect(mWidth - edgeShadeWidth, 0, mWidth, mHeight);
        rightShade.setBounds(rightBounds);
        rightShade.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY and AT_MOST both take the offered size in full; only UNSPECIFIED computes its
        // own size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        
        switch (widthMode) {
        case MeasureSpec.EXACTLY:
        case MeasureSpec.AT_MOST:
            mWidth = widthVal;
            break;
        case MeasureSpec.UNSPECIFIED:
            // Fallback width of 20 tick slots, e.g. 20 * (24 + 2) = 520 px. The spec is rewritten
            // as EXACTLY so super.onMeasure records this size.
            mWidth = 20 * (tickSpacing + tickStrokeWidth);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        

        switch (heightMode) {
        case MeasureSpec.EXACTLY:
        case MeasureSpec.AT_MOST:
            mHeight = heightVal;
            break;
        case MeasureSpec.UNSPECIFIED:
            // With no height limit the view is exactly one ruler tall, which makes baseTop 0.
            mHeight = rulerHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            break;
        }
    
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        new StringBuilder("initBaseLine mWidth = ").append(mWidth).append(" mHeight = ").append(mHeight);
        // Centers the ruler vertically. With mHeight 200 and rulerHeight 105, integer division
        // gives baseTop 47.
        baseTop = (mHeight - rulerHeight) / 2;
        majorTickY = baseTop + Methods.densityToPx(SPARE_DP_20);      
        minorTickY = baseTop + Methods.densityToPx(SPARE_DP_25);
        textY = majorTickY - Methods.densityToPx(SPARE_DP_5);
        
        // Recomputed on every measure together with the width, since onDraw uses it to decide how
        // far the tick loops run.
        visibleTickCount = (mWidth / 2) / tickSpacing + 1;
    }
    
    private void init() {
        // Stroke widths are used as raw pixel values. Lengths, spacing and shade width are
        // converted from dp, and text size from sp, through Methods.
        centerLineWidth = DEFAULT_STROKE_WIDTH;             
        
        
        rulerHeight = Methods.densityToPx(RULER_HEIGHT_DP);
        tickStrokeWidth = SCALE_STROKE_WIDTH;
        
        majorTickLength  = Methods.densityToPx(MAJOR_TICK_DP);
        
        minorStrokeWidth = MINOR_STROKE_WIDTH_DP;
        minorTickLength = Methods.densityToPx(SPARE_TICK_DP);
        tickSpacing = Methods.densityToPx(TICK_SPACING_DP);
        
        edgeShadeWidth = Methods.densityToPx(EDGE_SHADE_WIDTH_DP);
        
        centerPaint = new Paint();
        centerPaint.setColor(CENTER_LINE_COLOR);
        centerPaint.setStrokeWidth(centerLineWidth);
        
        majorTickPaint = new Paint();
        majorTickPaint.setColor(TICK_COLOR);
        majorTickPaint.setStrokeWidth(tickStrokeWidth);
        
        minorTickPaint = new Paint();
        minorTickPaint.setColor(TICK_COLOR);
        minorTickPaint.setStrokeWidth(minorStrokeWidth);
       
        textPaint = new TextPaint();      
        textPaint.setColor(TICK_COLOR);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Methods.scaledDensityToPx(TEXT_SIZE_SP));       
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the gesture unconsumed, so the degree cannot
        // change.
        if (!isEnabled()) {
            return false;
        }
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:            
            // Returning true for ACTION_DOWN (at the end) is what makes the view receive the
            // following MOVE and UP events.
            lastTouchX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            float dX = event.getX() - lastTouchX;            
            // Dragging right lowers the degree: one tick spacing of movement equals one degree. A
            // 48 px move with 24 px spacing subtracts 2 degrees before clamping.
            currentDegree = currentDegree - dX / tickSpacing;
            if (currentDegree < MIN_DEGREE) {
                currentDegree = MIN_DEGREE;
            }
            if (currentDegree > MAX_DEGREE) {
                currentDegree = MAX_DEGREE;
            }            
            // Updated even when the value was clamped, so reversing direction at a limit responds
            // at once instead of first working off the overshoot.
            lastTouchX = event.getX();
            postInvalidate();
            
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Snaps to the nearest whole degree; Math.round rounds halves up, so 3.5 becomes 4 and
            // -3.5 becomes -3. The listener is called on every release or cancel, even when the
            // degree did not change.
            int degree = Math.round(currentDegree);
            currentDegree = degree;

            postInvalidate();

            if (listener != null) {     
                listener.onDegreeChanged(degree);

            }
            break;          
        }

        return true;
    }

    /**
     * Resets the degree to zero.
     */
    public final void reset() {     
        // Does not call the listener, so observers are not told about the reset.
        currentDegree = 0;
        postInvalidate();
    }
    
    /**
     * Only one listener is kept; passing null stops notifications.
     */
    public void setOnDegreeChangedListener(RotateDegreeView$OnDegreeChangedListener listener) {
        this.listener = listener;
    }
}
