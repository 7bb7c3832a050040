/*
 * Draws a circular progress indicator. onDraw fills a background disc, optionally centres a text
 * label on it, then paints an arc whose sweep is the progress value in degrees; the arc is
 * outlined or filled depending on style. Colours, sizes, max, text visibility and style are read
 * once from the RoundProgressBar styleable in the three-argument constructor. setProgress stores
 * the value and requests a redraw, while setDrawText and setYOffset only change fields that the
 * next draw reads.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

public class RoundProgressBar extends View {
    private String text = "12";
    private Paint paint;
    private int max;

    private float progress;

    private float strokeWidth;
    private float textSize;
    private int textColor;
    private int roundProgressColor;
    private int roundColor;

    private boolean textVisible;

    private int style;
    private static int STROKE = 0;
    private static int FILL = 1;
    private int backgroundColor;

    /**
     * Subtracted from the text baseline in onDraw to lift the label; setYOffset replaces it.
     */
    private int yOffset = Methods.spToPx(2);

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        // Attributes are read by index into the styleable array, and each getter's second argument
        // is the fallback used when the layout omits that attribute.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        mTypedArray.getColor(0, 0xFFFF0000);
        roundProgressColor = mTypedArray.getColor(1, 0xFF00FF00);
        textColor = mTypedArray.getColor(3, 0xFF00FF00);
        textSize = mTypedArray.getDimension(4, 15);
        strokeWidth = mTypedArray.getDimension(2, 5);
        max = mTypedArray.getInteger(5, 100);
        textVisible = mTypedArray.getBoolean(6, true);
        // 0 draws an outlined arc plus the label, 1 draws a filled wedge without the label, and
        // any other value draws only the background disc.
        style = mTypedArray.getInt(7, 0);
        backgroundColor = mTypedArray.getColor(8, 0xFFFF0000);
        mTypedArray.recycle();
    }

    private synchronized int getMax() {
        return max;
    }

    private synchronized float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is sized from the width alone, so centre also serves as the y coordinate.
        // Radius subtracts half the stroke so the stroke stays inside the view: width 100 and
        // stroke 10 give centre 50 and radius 45.
        int centre = getWidth() / 2;
        int radius = (int) (centre - strokeWidth / 2);

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // FILL_AND_STROKE replaces the STROKE style set above, so the background comes out as a
        // solid disc.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawArc(new RectF(centre - radius, centre - radius, centre + radius, centre + radius), 0, 360, false, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = paint.measureText(text);

        if (textVisible && style == 0) {
            // x centres the measured text width; the baseline sits half a text size below the
            // centre, then moves up by yOffset.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2 - yOffset, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        switch (style) {
        case 0: {
            paint.setStyle(Paint.Style.STROKE);
            // The negative sweep runs counter-clockwise from the 3 o'clock position, and progress
            // is used directly as degrees, so 90 draws a quarter circle.
            canvas.drawArc(oval, 0, -progress, false, paint); // 根据进度画圆弧
            break;
        }
        case 1: {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, 0, -progress, false, paint); // 根据进度画圆弧
            break;
        }
        default:
            break;
        }
    }

    /**
     * 
     * @param max
     *            要设置的最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public void setDrawText(String text) {
        this.text = text;
    }

    /**
     * 
     * 
     * @param progress
     *            要设置的当前进度值
     */
    public synchronized void setProgress(float progress) {
        // Only negative values are rejected. postInvalidate lets this be called from a thread
        // other than the UI thread.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.progress = progress;
        postInvalidate();
    }

    public void setYOffset(int n) {
        yOffset = n;
    }

}
