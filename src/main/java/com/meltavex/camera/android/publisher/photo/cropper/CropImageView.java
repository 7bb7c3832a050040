package com.meltavex.camera.android.publisher.photo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a photo fitted in the view with a crop window over it. Dragging inside the window moves
 * it, dragging near a corner resizes it (keeping the aspect ratio when fixed). Outside the window
 * the photo is dimmed; guidelines (0 never, 1 while touching, 2 always) split it in thirds.
 * getCroppedImage() cuts the window out of the original bitmap when one was given, else out of the
 * shown one. While visible it hides the editor's photo view set with setImageView().
 */
public class CropImageView extends ImageView {
    private static final float MIN_SIZE = 60f;

    private Bitmap previewBitmap;
    private Bitmap originBitmap;
    private ImageView imageView;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int guidelines = 1;
    private boolean overlayShown = true;
    private boolean touching;
    private int touchCorner = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (imageView != null) {
            imageView.setVisibility(visibility == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(null, bitmap);
    }

    /** The preview is shown; the crop is cut out of origin (same picture, larger) when not null. */
    public void setImageBitmap(Bitmap origin, Bitmap preview) {
        this.originBitmap = origin;
        this.previewBitmap = preview;
        super.setImageBitmap(preview);
        post(new Runnable() {
            @Override
            public void run() {
                resetCropWindow();
            }
        });
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
    }

    public void setAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void showCropOverlay() {
        overlayShown = true;
        invalidate();
    }

    public void hideCropOverlay() {
        overlayShown = false;
        invalidate();
    }

    private void updateImageRect() {
        imageRect.setEmpty();
        if (previewBitmap != null) {
            imageRect.set(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
            getImageMatrix().mapRect(imageRect);
            imageRect.offset(getPaddingLeft(), getPaddingTop());
        }
    }

    /** The largest window of the aspect ratio (or the whole photo when free), centred. */
    public void resetCropWindow() {
        updateImageRect();
        if (imageRect.isEmpty()) {
            cropRect.setEmpty();
        } else if (fixedAspectRatio) {
            float width = imageRect.width();
            float height = width * aspectY / aspectX;
            if (height > imageRect.height()) {
                height = imageRect.height();
                width = height * aspectX / aspectY;
            }
            cropRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                    imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        } else {
            cropRect.set(imageRect);
        }
        invalidate();
    }

    /** After the aspect ratio changed: a new window of that ratio. */
    public void refreshCropWindow() {
        resetCropWindow();
    }

    public Bitmap getCroppedImage() {
        if (previewBitmap == null || cropRect.isEmpty()) {
            return previewBitmap;
        }
        Bitmap source = originBitmap != null ? originBitmap : previewBitmap;
        float scale = source.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        int width = Math.min(source.getWidth() - left, Math.round(cropRect.width() * scale));
        int height = Math.min(source.getHeight() - top, Math.round(cropRect.height() * scale));
        if (width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, width, height, new Matrix(), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!overlayShown || cropRect.isEmpty()) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        if (guidelines == 2 || (guidelines == 1 && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    /** 0..3: left-top, right-top, right-bottom, left-bottom; -1 none. */
    private int findCorner(float x, float y) {
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        float slop = MIN_SIZE / 2;
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i * 2]) < slop && Math.abs(y - corners[i * 2 + 1]) < slop) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!overlayShown || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCorner = findCorner(x, y);
                if (touchCorner < 0 && !cropRect.contains(x, y)) {
                    return false;
                }
                touching = true;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchCorner < 0) {
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else {
                    resizeTo(Math.max(imageRect.left, Math.min(imageRect.right, x)),
                            Math.max(imageRect.top, Math.min(imageRect.bottom, y)));
                }
                lastX = x;
                lastY = y;
                break;
            default:
                touching = false;
                touchCorner = -1;
                break;
        }
        invalidate();
        return true;
    }

    private void resizeTo(float x, float y) {
        boolean left = touchCorner == 0 || touchCorner == 3;
        boolean top = touchCorner == 0 || touchCorner == 1;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float width = Math.max(MIN_SIZE, Math.abs(x - anchorX));
        float height = Math.max(MIN_SIZE, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            height = width * aspectY / aspectX;
            float room = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            if (height > room) {
                height = room;
                width = height * aspectX / aspectY;
            }
        }
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
        cropRect.intersect(imageRect);
    }
}
