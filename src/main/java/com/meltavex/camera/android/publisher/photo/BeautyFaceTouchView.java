/*
 * Draws touch feedback over a photo being retouched and reports each finished single-finger
 * stroke. Touch events record a start point and a current point, where -1 means none, and schedule
 * a magnifier 500 ms after a stroke starts. When the finger lifts, the listener receives both
 * points. onDraw reads that shared state to draw an aim marker sized by radiusProgress, a line
 * from the start to the current point for face-lift, and a magnifier square in a top corner
 * cropped from the bitmap around the finger. The magnifier needs setBitmap and setBitmapRect, with
 * the bitmap's on-screen bounds in view coordinates, before it can show.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.filter.gpuimage.FilterType;

public final class BeautyFaceTouchView extends View {
    private static final String TAG = "BeautyFaceTouchView";
    /**
     * Image whose pixels the magnifier crops; its width divided by bitmapRect's width gives the
     * pixels-per-view-unit scale.
     */
    private Bitmap mBitmap;
    /**
     * Square of magnifierSize in view coordinates that the current magnifier crop covers;
     * cropMagnifierBitmap sets it and drawMagnifierAimDrawable reads it to place the aim inside
     * the magnifier.
     */
    private RectF bitmapAimRect;
    /**
     * On-screen bounds of the drawn bitmap in view coordinates, supplied by setBitmapRect; touch
     * points are measured against it.
     */
    private RectF bitmapRect;
    /**
     * On-screen square of the magnifier, pinned to the top-left or top-right corner; null until
     * first drawn and again after each stroke ends.
     */
    private Rect magnifierRect;
    /**
     * Whole-view bounds, built once on first use from getWidth and getHeight and reused after
     * that.
     */
    private RectF viewRect;
    /**
     * Bound to the looper of the thread that constructs the view, so the delayed runnables run
     * there.
     */
    private Handler handler = new Handler();
    private FilterType filterType = FilterType.FACELIFT;
    /**
     * Read as a percentage: 0 gives the smallest aim and 100 the largest (see getAimDrawableSize).
     */
    private int radiusProgress = 60;
    /**
     * True while the centered size preview from setRadiusProgress should be drawn.
     */
    boolean aimShowing = false;
    /**
     * Start point of the current stroke; -1 in either coordinate means no stroke, and every check
     * tests for >= 0.
     */
    private float downX = -1.0f;
    private float downY = -1.0f;
    /**
     * Latest finger position; also -1 when no stroke is active.
     */
    private float currentX = -1.0f;
    private float currentY = -1.0f;
    private Drawable faceLiftAimDrawable;
    private boolean magnifierSupported = true;
    private Drawable magnifierAimDrawable;
    private int magnifierSize;
    /**
     * Set by showMagnifierRunnable 500 ms after a stroke begins and cleared when it ends, so a
     * quick tap never shows the magnifier.
     */
    boolean magnifierReady = false;
    private BeautyFaceTouchView$OnBeautyFaceTouchListener beautyFaceTouchListener;
    /**
     * Gates onTouchFinished; reset sets it to false and only this public field turns it back on.
     */
    public boolean touchCallbackEnabled = true;
    private Runnable hideAimRunnable = new Runnable() {
        public final void run() {
            aimShowing = false;
            invalidate();
        }
    };
    private int borderWidth;
    private int cornerRadius;
    private int actionCode;
    private int downTime;
    private int frameCount;
    private long eventTime;
    private int pointerCount;
    private int touchCount;
    private int lastX;
    private int lastY;
    private int viewWidth;
    private int viewHeight;
    private Paint linePaint;

    private Runnable showMagnifierRunnable = new Runnable() {
        public final void run() {
            magnifierReady = true;
            invalidate();
        }
    };

    public BeautyFaceTouchView(Context context) {
        super(context);
        init();
    }

    public BeautyFaceTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautyFaceTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns a square of getAimDrawableSize centered on the point; the half size uses integer
     * division, so with size 41 and x 100 the square spans 80 to 121, one pixel heavier on the
     * right.
     */
    private Rect calculateAimRect(float x, float y) {
        int aimDrawableSize = getAimDrawableSize();
        int left = (int) (x - ((float) (aimDrawableSize / 2)));
        int top = (int) (y - ((float) (aimDrawableSize / 2)));
        Rect rect = new Rect(left, top, left + aimDrawableSize, aimDrawableSize + top);
        new StringBuilder("calculateAimDrawableRect x = ").append(x).append(" y = ").append(y).append("\n rect = ").append(rect.toString());
        return rect;
    }

    /**
     * Interpolates linearly: densityToPx(10) plus radiusProgress percent of densityToPx(50), so at
     * the default 60 the size is densityToPx(10) + 0.6 × densityToPx(50).
     */
    private int getAimDrawableSize() {
        float ratio = ((float) this.radiusProgress) / 100.0f;
        new StringBuilder("calculateAimDrawableSize ratio = ").append(ratio);
        int size = (int) (((float) Methods.densityToPx(10)) + (((float) Methods.densityToPx(50)) * ratio));
        new StringBuilder("calculateAimDrawableSize size = ").append(size);
        return size;
    }

    /**
     * Draws the aim inside the magnifier at the spot matching the finger: the finger's offset from
     * the center of bitmapAimRect is added to the magnifier's center, which works because both
     * squares are magnifierSize wide. It needs cropMagnifierBitmap and updateMagnifierRect to have
     * run this frame, and magnifierAimDrawable to be a BitmapDrawable.
     */
    private void drawMagnifierAimDrawable(Canvas canvas, float aimCenterX, float aimCenterY) {
        new StringBuilder("drawMagnifierAimDrawable x = ").append(aimCenterX).append(" y = ").append(aimCenterY);
        int aimDrawableSize = getAimDrawableSize();
        // A new scaled bitmap is made on every draw at the current aim size.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.magnifierAimDrawable).getBitmap(), aimDrawableSize, aimDrawableSize, true);
        new StringBuilder("drawMagnifierAimDrawable mMagnifierRect CenterX = ").append(this.magnifierRect.exactCenterX()).append(" CenterY = ").append(this.magnifierRect.exactCenterY());
        float exactCenterX = this.magnifierRect.exactCenterX() + (aimCenterX - this.bitmapAimRect.centerX());
        float exactCenterY = this.magnifierRect.exactCenterY() + (aimCenterY - this.bitmapAimRect.centerY());
        new StringBuilder("drawMagnifierAimDrawable magAimCenterX = ").append(exactCenterX).append(" magAimCenterY = ").append(exactCenterY);
        Rect calculateAimRect = calculateAimRect(exactCenterX, exactCenterY);
        Rect rect = new Rect();
        // The aim is clipped to the magnifier: rect is the visible part on the canvas, rect3 is
        // the magnifier in the aim's own coordinates, and rect4 is the matching source area. For
        // example, an aim at (90,-10,130,30) against a magnifier at (0,0,100,100) gives
        // destination (90,0,100,30) and source (0,10,10,40), both 10×30.
        if (rect.setIntersect(calculateAimRect, this.magnifierRect)) {
            Rect rect2 = new Rect(0, 0, aimDrawableSize, aimDrawableSize);
            Rect rect3 = new Rect(this.magnifierRect.left - calculateAimRect.left, this.magnifierRect.top - calculateAimRect.top, this.magnifierRect.right - calculateAimRect.left, this.magnifierRect.bottom - calculateAimRect.top);
            Rect rect4 = new Rect();
            if (rect4.setIntersect(rect2, rect3)) {
                canvas.drawBitmap(scaledBitmap, rect4, rect, null);
            }
        }
    }

    /**
     * Crops the bitmap area under a magnifierSize view square centered on the finger, slid so it
     * stays inside bitmapRect, and records that view square in bitmapAimRect.
     */
    private Bitmap cropMagnifierBitmap(float x, float y) {
        // Bitmap pixels per view unit, for example 2 for a 1000-pixel-wide bitmap shown 500 wide;
        // the same factor is applied vertically.
        float scale = ((float) this.mBitmap.getWidth()) / this.bitmapRect.width();
        float squareLeft = x - ((float) (this.magnifierSize / 2));
        float squareTop = y - ((float) (this.magnifierSize / 2));
        float rawOffsetX = squareLeft - this.bitmapRect.left;
        float rawOffsetY = squareTop - this.bitmapRect.top;
        // Clamping to the range 0 to width minus magnifierSize keeps the square on the image: a
        // touch 100 units right of bitmapRect's left edge with magnifierSize 300 gives a raw
        // offset of -50, which becomes 0.
        float offsetX = rawOffsetX < 0.0f ? 0.0f : rawOffsetX;
        if (((float) this.magnifierSize) + offsetX > this.bitmapRect.width()) {
            offsetX = this.bitmapRect.width() - ((float) this.magnifierSize);
        }
        float offsetY = rawOffsetY < 0.0f ? 0.0f : rawOffsetY;
        if (((float) this.magnifierSize) + offsetY > this.bitmapRect.height()) {
            offsetY = this.bitmapRect.height() - ((float) this.magnifierSize);
        }
        if (this.bitmapAimRect == null) {
            this.bitmapAimRect = new RectF();
        }
        this.bitmapAimRect.set(this.bitmapRect.left + offsetX, this.bitmapRect.top + offsetY, this.bitmapRect.left + offsetX + ((float) this.magnifierSize), this.bitmapRect.top + offsetY + ((float) this.magnifierSize));
        int cropLeft = (int) (scale * offsetX);
        int cropTop = (int) (scale * offsetY);
        int cropSize = (int) (scale * ((float) this.magnifierSize));
        // Capping the size at the shorter side and then clamping left and top keep the crop inside
        // the bitmap, because Bitmap.createBitmap throws for an area that extends past it.
        if (cropSize > Math.min(this.mBitmap.getWidth(), this.mBitmap.getHeight())) {
            cropSize = Math.min(this.mBitmap.getWidth(), this.mBitmap.getHeight());
        }
        cropLeft = Math.max(0, Math.min(cropLeft, this.mBitmap.getWidth() - cropSize));
        cropTop = Math.max(0, Math.min(cropTop, this.mBitmap.getHeight() - cropSize));
        return Bitmap.createBitmap(this.mBitmap, cropLeft, cropTop, cropSize, cropSize);
    }

    /**
     * Creates the magnifier at the top-left corner on first use. Whenever the finger enters it,
     * the magnifier moves to the other top corner and the listener is told.
     */
    private void updateMagnifierRect(float x, float y) {
        if (this.viewRect == null) {
            this.viewRect = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        }
        if (this.magnifierRect == null) {
            this.magnifierRect = new Rect(0, 0, this.magnifierSize, this.magnifierSize);
        }
        // Move the magnifier to the other top corner when the finger is over it
        if (this.magnifierRect.contains((int) x, (int) y)) {
            // left == 0 identifies the top-left position; any other left means it sits at
            // top-right.
            if (this.magnifierRect.left == 0) {
                this.magnifierRect = new Rect(((int) this.viewRect.width()) - this.magnifierSize, 0, (int) this.viewRect.width(), this.magnifierSize);
            } else {
                this.magnifierRect = new Rect(0, 0, this.magnifierSize, this.magnifierSize);
            }
            if (this.beautyFaceTouchListener != null) {
                this.beautyFaceTouchListener.onMagnifierRectChanged(this.magnifierRect);
            }
        }
    }

    private void init() {
        // These drawables match the FACELIFT case of setFilterType, which is the default
        // filterType.
        this.faceLiftAimDrawable = getResources().getDrawable(2130839233);
        this.magnifierAimDrawable = getResources().getDrawable(2130839232);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        // -1 is opaque white (0xFFFFFFFF), used for the face-lift line.
        this.linePaint.setColor(-1);
        this.linePaint.setStrokeWidth((float) Methods.densityToPx(1));
        this.magnifierSize = Methods.densityToPx(100);
        this.cornerRadius = Methods.densityToPx(2);
        this.borderWidth = Methods.densityToPx(5);
    }

    /**
     * Ends any stroke display without calling the listener and cancels the pending magnifier.
     * touchCallbackEnabled stays false afterward, so later strokes go unreported until the field
     * is set back to true. magnifierRect and aimShowing are left unchanged.
     */
    public final void reset() {
        this.touchCallbackEnabled = false;
        this.currentX = -1.0f;
        this.currentY = -1.0f;
        this.downX = -1.0f;
        this.downY = -1.0f;
        this.handler.removeCallbacks(this.showMagnifierRunnable);
        this.magnifierReady = false;
        invalidate();
    }

    /**
     * Must be in view coordinates and match where mBitmap is drawn; the magnifier stays hidden
     * while it is null.
     */
    public final void setBitmapRect(RectF bitmapRect) {
        this.bitmapRect = bitmapRect;
    }

    public final void setOnBeautyFaceTouchListener(BeautyFaceTouchView$OnBeautyFaceTouchListener l) {
        this.beautyFaceTouchListener = l;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Draws in layers so that later ones cover earlier ones: the face-lift start aim, then the
     * current-point aim or the centered size preview, then the face-lift line, and finally the
     * magnifier on top.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.downX >= 0.0f && this.downY >= 0.0f) {
            switch (this.filterType) {
                case FACELIFT:
                    if (this.faceLiftAimDrawable != null) {
                        this.faceLiftAimDrawable.setBounds(calculateAimRect(this.downX, this.downY));
                        this.faceLiftAimDrawable.draw(canvas);
                    }
                    break;
                default:
                    break;
            }
        }
        // The size preview shows only when no stroke is active, because a current point takes
        // precedence.
        if (this.currentX >= 0.0f && this.currentY >= 0.0f) {
            this.magnifierAimDrawable.setBounds(calculateAimRect(this.currentX, this.currentY));
            this.magnifierAimDrawable.draw(canvas);
        } else if (this.aimShowing) {
            // Preview of the aim size in the middle of the view
            if (this.viewRect == null) {
                this.viewRect = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            }
            this.magnifierAimDrawable.setBounds(calculateAimRect(this.viewRect.centerX(), this.viewRect.centerY()));
            this.magnifierAimDrawable.draw(canvas);
        }
        if (this.downX >= 0.0f && this.downY >= 0.0f) {
            switch (this.filterType) {
                case FACELIFT:
                    if (this.currentX >= 0.0f && this.currentY >= 0.0f) {
                        canvas.drawLine(this.downX, this.downY, this.currentX, this.currentY, this.linePaint);
                    }
                    break;
                default:
                    break;
            }
        }
        // Magnifier: the bitmap around the touch point, drawn in a top corner
        if (this.magnifierSupported && this.magnifierReady && this.mBitmap != null && this.bitmapRect != null) {
            // A new crop and a new RoundedDrawable are built every frame while the magnifier
            // shows; the crop must run before drawMagnifierAimDrawable because it sets
            // bitmapAimRect.
            Bitmap bitmap = cropMagnifierBitmap(this.currentX, this.currentY);
            if (bitmap != null) {
                // Runs after cropping so the corner can flip away from the finger before the
                // magnifier is drawn.
                updateMagnifierRect(this.currentX, this.currentY);
                RoundedDrawable drawable = new RoundedDrawable(bitmap, this.borderWidth, this.cornerRadius, -1);
                drawable.setScaleType(ImageView.ScaleType.FIT_CENTER);
                drawable.setBounds(this.magnifierRect);
                drawable.draw(canvas);
                drawMagnifierAimDrawable(canvas, this.currentX, this.currentY);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A second finger abandons the stroke without reporting it and returns false, so the event
        // is not consumed.
        if (event.getPointerCount() > 1) {
            this.handler.removeCallbacks(this.showMagnifierRunnable);
            this.currentY = -1.0f;
            this.currentX = -1.0f;
            this.downY = -1.0f;
            this.downX = -1.0f;
            this.magnifierReady = false;
            invalidate();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.currentX = this.downX;
                    this.currentY = this.downY;
                    // The magnifier appears only if the finger stays down for 500 ms; removing the
                    // runnable first keeps a single pending post.
                    if (this.magnifierSupported) {
                        this.handler.removeCallbacks(this.showMagnifierRunnable);
                        this.handler.postDelayed(this.showMagnifierRunnable, 500L);
                    }
                    // Touching hides any size preview left by setRadiusProgress.
                    this.aimShowing = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reported only for a stroke that has a start point, so nothing is reported
                    // after a multi-finger gesture cleared it; a tap without movement reports
                    // equal start and end points.
                    if (this.touchCallbackEnabled && this.beautyFaceTouchListener != null && this.downX >= 0.0f && this.downY >= 0.0f) {
                        this.beautyFaceTouchListener.onTouchFinished(this.downX, this.downY, this.currentX, this.currentY);
                    }
                    this.handler.removeCallbacks(this.showMagnifierRunnable);
                    this.currentY = -1.0f;
                    this.currentX = -1.0f;
                    this.downY = -1.0f;
                    this.downX = -1.0f;
                    this.magnifierReady = false;
                    // Clearing magnifierRect makes the next stroke start the magnifier at top-left
                    // again; the listener receives null here.
                    this.magnifierRect = null;
                    if (this.beautyFaceTouchListener != null) {
                        this.beautyFaceTouchListener.onMagnifierRectChanged(this.magnifierRect);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move with no start point, such as after a second finger lifted, begins a
                    // new stroke at this position.
                    if (this.downX < 0.0f || this.downY < 0.0f) {
                        this.downX = event.getX();
                        this.downY = event.getY();
                        if (this.magnifierSupported) {
                            this.handler.removeCallbacks(this.showMagnifierRunnable);
                            this.handler.postDelayed(this.showMagnifierRunnable, 500L);
                        }
                    }
                    this.currentX = event.getX();
                    this.currentY = event.getY();
                    break;
                default:
                    break;
            }
            invalidate();
            handled = true;
        }
        return handled;
    }

    /**
     * Swaps aim drawables per filter. EYESBEAUTY, ACNE_REMOVE and EYEBIGGER drop the start-point
     * aim, and types not listed keep the drawables set last. Any magnifier aim loaded here must be
     * a BitmapDrawable for drawMagnifierAimDrawable.
     */
    public final void setFilterType(FilterType type) {
        this.filterType = type;
        switch (this.filterType) {
            case FACELIFT:
                this.faceLiftAimDrawable = getResources().getDrawable(2130839233);
                this.magnifierAimDrawable = getResources().getDrawable(2130839232);
                return;
            case EYESBEAUTY:
            case ACNE_REMOVE:
                this.faceLiftAimDrawable = null;
                this.magnifierAimDrawable = getResources().getDrawable(2130839231);
                return;
            case EYEBIGGER:
                this.faceLiftAimDrawable = null;
                this.magnifierAimDrawable = getResources().getDrawable(2130839230);
                return;
            default:
                return;
        }
    }

    /**
     * Sets the aim size and, when show is true, draws it centered as a preview while no stroke is
     * active. With stickyShow the preview is cleared 200 ms later; otherwise it stays until the
     * next touch down.
     */
    public final void setRadiusProgress(int progress, boolean show, boolean stickyShow) {
        this.radiusProgress = progress;
        if (show) {
            this.aimShowing = true;
            invalidate();
            if (stickyShow) {
                this.handler.postDelayed(this.hideAimRunnable, 200);
            }
        }
    }

    /**
     * Turning support off stops new magnifier posts; a post already pending still runs, but onDraw
     * checks this flag too, so nothing is drawn.
     */
    public final void setSupportMagnifier(boolean support) {
        this.magnifierSupported = support;
    }
}
