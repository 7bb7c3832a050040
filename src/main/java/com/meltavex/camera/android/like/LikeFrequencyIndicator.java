/*
 * Fixed-size view (25 x 120 dp) that shows a fill level from 0 to 100. It clips drawing to a path
 * outlining a narrow column with a round head near the top. It then fills a rectangle from the
 * bottom edge up to the progress height, painted with a bitmap shader.
 */
package com.meltavex.camera.android.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.meltavex.camera.android.R;

public class LikeFrequencyIndicator extends View {

    // 指示器ID
    private static int INDICATOR_ID = R.id.like_view_300;
    private float density;
    private int mWidth;
    private int mHeight;
    private Path path;
    private Paint paint;
    // 频率进度
    private int progress;

    public LikeFrequencyIndicator(Context context) {
        super(context);
        setId(INDICATOR_ID);
        this.density = getContext().getResources().getDisplayMetrics().density;
        this.mWidth = (int) (25.0f * this.density);
        this.mHeight = (int) (120.0f * this.density);
        // Uses a software layer below API 18, since clipPath is not supported by
        // hardware-accelerated canvases on those versions.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(1, null);
        }
        setBackgroundResource(R.drawable.bg_like_frequency_indicator);
        this.paint = new Paint();
        this.paint.setColor(ViewCompat.MEASURED_STATE_MASK);
        this.paint.setAntiAlias(true);
        Bitmap lf = BitmapFactory.decodeResource(getResources(), R.drawable.like_frequency_indicator);
        // CLAMP repeats the bitmap's edge pixels wherever the drawn area extends beyond the
        // bitmap.
        this.paint.setShader(new BitmapShader(lf, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.path = new Path();
        // Path in dp scaled by density: a small arc near the bottom, a straight edge up to 19 dp,
        // a 290 degree arc around a circle centered at about (12.75, 10.75) dp, then back down the
        // other edge.
        this.path.moveTo(this.density * 9.0f, 115.0f * this.density);
        RectF big = new RectF(0.0f, 0.0f, 6.5f * this.density, 6.5f * this.density);
        big.offset(9.0f * this.density, 110.5f * this.density);
        this.path.arcTo(big, 180.0f, -180.0f);
        this.path.lineTo((9.0f * this.density) + (6.5f * this.density), 19.0f * this.density);
        RectF small = new RectF(0.0f, 0.0f, 14.5f * this.density, 14.5f * this.density);
        small.offset(5.5f * this.density, 3.5f * this.density);
        this.path.arcTo(small, 55.0f, -290.0f);
        this.path.lineTo(9.0f * this.density, 19.0f * this.density);
        this.path.close();
        // Starts nearly full until setProgress is called.
        this.progress = 99;
    }

    /**
     * Repeats the constructor's setup step for step.
     */
    private void init() {
        setId(INDICATOR_ID);
        this.density = getContext().getResources().getDisplayMetrics().density;
        this.mWidth = (int) (25.0f * this.density);
        this.mHeight = (int) (120.0f * this.density);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(1, null);
        }
        setBackgroundResource(R.drawable.bg_like_frequency_indicator);
        this.paint = new Paint();
        this.paint.setColor(ViewCompat.MEASURED_STATE_MASK);
        this.paint.setAntiAlias(true);
        Bitmap lf = BitmapFactory.decodeResource(getResources(), R.drawable.like_frequency_indicator);
        this.paint.setShader(new BitmapShader(lf, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.path = new Path();
        this.path.moveTo(this.density * 9.0f, 115.0f * this.density);
        RectF big = new RectF(0.0f, 0.0f, 6.5f * this.density, 6.5f * this.density);
        big.offset(9.0f * this.density, 110.5f * this.density);
        this.path.arcTo(big, 180.0f, -180.0f);
        this.path.lineTo((9.0f * this.density) + (6.5f * this.density), 19.0f * this.density);
        RectF small = new RectF(0.0f, 0.0f, 14.5f * this.density, 14.5f * this.density);
        small.offset(5.5f * this.density, 3.5f * this.density);
        this.path.arcTo(small, 55.0f, -290.0f);
        this.path.lineTo(9.0f * this.density, 19.0f * this.density);
        this.path.close();
        this.progress = 99;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(this.path, Region.Op.INTERSECT);
        // The fill top is (1 - progress/100) * height. With a 240 px height, progress 50 starts at
        // 120 px, progress 0 draws nothing, and progress above 100 gives a negative top that the
        // clip trims.
        canvas.drawRect(0.0f, (int) ((1.0f - (this.progress / 100.0f)) * this.mHeight), this.mWidth, this.mHeight, this.paint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always reports the fixed density-scaled size.
        setMeasuredDimension(this.mWidth, this.mHeight);
    }

    /**
     * Calls invalidate, so it must run on the UI thread; LikeClickTracker calls it from a runnable
     * posted there.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
