/*
 * Draws a GIF decoded from a byte array, scaled by screen density, and steps to the next frame
 * once the current frame's delay has passed. The first frame is decoded in the constructor.
 * Measuring sizes the view to that frame times density unless the parent fixes the size. Each draw
 * compares elapsed time with the decoder's delay for the current index. lastFrameTime is the
 * shared clock, where zero means no frame has been timed yet.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.GIFDecode;

import java.io.ByteArrayInputStream;

public class EmotionView extends View {
    private Bitmap frame;

    /**
     * Read once, when the view is created.
     */
    private float density = Variables.density;

    private GIFDecode decoder;

    public EmotionView(Context context) {
        super(context);
    }

    /**
     * The decoder reads the whole byte array before frame 0 is taken; the stream is closed
     * afterwards.
     */
    public EmotionView(Context context, byte[] data) {
        super(context);
        decoder = new GIFDecode();

        ByteArrayInputStream in = new ByteArrayInputStream(data);
        decoder.read(in);
        frame = decoder.getFrame(0);
        Methods.closeInputStream(in);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY keeps the parent's size, AT_MOST takes the smaller of that size and the scaled
        // frame, and UNSPECIFIED takes the scaled frame. For example, a 30 px frame at density 2
        // gives 60 px, which is cut to 50 under AT_MOST 50.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // intValue truncates, so 30 × 1.5 = 45.0 gives 45, but 25 × 1.5 = 37.5 gives 37.
            int scaledWidth = new Float(frame.getWidth() * density).intValue();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(scaledWidth, widthSize);
            } else {
                widthSize = scaledWidth;
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int scaledHeight = new Float(frame.getHeight() * density).intValue();

            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(scaledHeight, heightSize);
            } else {
                heightSize = scaledHeight;
            }
        }

        setMeasuredDimension(widthSize, heightSize);

    }

    private long lastFrameTime;

    /**
     * Creates a new filtered bitmap on each call and leaves the source frame unchanged.
     */
    private Bitmap getScaledFrame() {
        Matrix matrix = new Matrix();
        matrix.postScale(density, density);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    /**
     * The first call only starts the clock and returns false. Later calls return true, and restart
     * the clock, once the elapsed milliseconds exceed the current frame's delay.
     */
    private boolean shouldAdvanceFrame() {
        boolean shouldAdvance = false;

        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
        } else {
            if ((decoder.getFrameDelay(decoder.getCurrentIndex()) < System.currentTimeMillis() - lastFrameTime)) {
                shouldAdvance = true;
                lastFrameTime = System.currentTimeMillis();
            }
        }
        return shouldAdvance;
    }

    /**
     * Skips a frame that is absent or already recycled.
     */
    private void clear() {
        if ((frame != null) && (!frame.isRecycled())) {
            System.out.println("rcycle--->bitmap-" + frame);
            frame.recycle();
            frame = null;
        }
    }

    /**
     * Same sizing rule as onMeasure, applied to the width alone.
     */
    private int measureWidth(int widthMeasureSpec) {
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            int scaledWidth = new Float(frame.getWidth() * density).intValue();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(scaledWidth, widthSize);
            } else {
                widthSize = scaledWidth;
            }
        }
        width = widthSize;
        return width;
    }

    /**
     * Same sizing rule as onMeasure, applied to the height alone.
     */
    private int measureHeight(int measureSpec) {
        int heightSize;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize1 = MeasureSpec.getSize(measureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int scaledHeight = new Float(frame.getHeight() * density).intValue();

            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize1 = Math.min(scaledHeight, heightSize1);
            } else {
                heightSize1 = scaledHeight;
            }
        }

        heightSize = heightSize1;

        return heightSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        matrix.postScale(density, density);
        // The drawn bitmap is scaled from the frame held before any advance below, so a newly
        // fetched frame appears on the next draw.
        Bitmap bitmap = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        // 每个GIF帧之间的时间间隔到了才切换下一帧
        boolean shouldAdvance = false;
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
        } else {
            if ((decoder.getFrameDelay(decoder.getCurrentIndex()) < System.currentTimeMillis() - lastFrameTime)) {
                shouldAdvance = true;
                lastFrameTime = System.currentTimeMillis();
            }
        }
        if (shouldAdvance) {
            // No redraw is requested here, so the animation moves on only when something redraws
            // the view.
            frame = decoder.getNextFrame();
        }

        Paint headPaint = new Paint();
        // Centres the scaled frame vertically in a 40 dp band: at density 2 the band is 80 px, so
        // a 60 px bitmap is drawn at y = 10.
        canvas.drawBitmap(bitmap, 0,((int)(40 * getResources().getDisplayMetrics().density + 0.5f)-bitmap.getHeight())/2, headPaint);

    }
}
