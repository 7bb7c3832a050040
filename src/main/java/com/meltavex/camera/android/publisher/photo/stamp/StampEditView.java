package com.meltavex.camera.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.publisher.photo.DiyStampFont;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;

/**
 * One stamp on the photo being edited, inside a StampViewContainer: one finger moves it, two
 * fingers zoom and turn it, a tap on the focused stamp opens its text (a text stamp) or its group.
 * The matrix places the stamp in the container; commitStamps() writes it into the stamp with
 * value [8] set to the container width, so dividing [8] by the photo's width and normalising
 * (convertMatrix) gives the placement on the photo.
 */
public class StampEditView extends View implements TextWatcher {

    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }

    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static StampEditView touchView;

    private final Stamp stamp;
    private final Bitmap bitmap;
    private final Bitmap shown;
    private final StampEditViewStatusListener listener;
    private final Matrix matrix = new Matrix();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;
    private boolean locked;
    private int touchMode;
    private boolean moved;
    private float lastX, lastY, lastDistance, lastAngle;

    private StampEditView(Context context, Stamp stamp, Bitmap bitmap, StampEditViewStatusListener listener,
            int containerWidth, int containerHeight) {
        super(context);
        this.stamp = stamp;
        this.bitmap = bitmap;
        this.shown = stamp.edited == 1 ? applyEdit(bitmap, stamp) : bitmap;
        this.listener = listener;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        refreshTextLayout();
        if (stamp.matrixValues != null && stamp.matrixValues[8] != 0) {
            matrix.setValues(stamp.matrixValues);
            matrix.set(convertMatrix(matrix));
        } else {
            // a new stamp starts in the middle, a third of the container wide
            float width = bitmap.getWidth() * stamp.scale;
            float zoom = width > 0 ? containerWidth / 3f / width : 1f;
            matrix.setScale(zoom, zoom);
            matrix.postTranslate((containerWidth - width * zoom) / 2f,
                    (containerHeight - bitmap.getHeight() * stamp.scale * zoom) / 2f);
        }
    }

    public final Stamp getStamp() {
        return stamp;
    }

    private RectF getContentRect() {
        return new RectF(0, 0, bitmap.getWidth() * stamp.scale, bitmap.getHeight() * stamp.scale);
    }

    public final PointF getCenterPoint() {
        RectF rect = getContentRect();
        float[] point = {rect.centerX(), rect.centerY()};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public final void setCenterPoint(PointF center) {
        PointF current = getCenterPoint();
        matrix.postTranslate(center.x - current.x, center.y - current.y);
        invalidate();
    }

    public final float getImageScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public final void setImageScale(float scale) {
        float current = getImageScale();
        if (current > 0) {
            PointF center = getCenterPoint();
            matrix.postScale(scale / current, scale / current, center.x, center.y);
            invalidate();
        }
    }

    public final void setDiyFont(int fontIndex) {
        stamp.fontIndex = fontIndex;
    }

    public final void refreshTextLayout() {
        textPaint.setColor(stamp.textColor);
        textPaint.setTextSize(stamp.textSize);
        Typeface typeface = null;
        if (stamp.fontIndex > 0) {
            try {
                typeface = Typeface.createFromFile(DiyStampFont.values()[stamp.fontIndex].localPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        textPaint.setTypeface(typeface);
    }

    public final void refreshStamp() {
        invalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        stamp.text = s.toString();
        stamp.hasText = TextUtils.isEmpty(stamp.text) ? 0 : 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        RectF rect = getContentRect();
        canvas.drawBitmap(shown, null, new Rect(0, 0, (int) rect.width(), (int) rect.height()), null);
        if (stamp.hasText == 1 && !TextUtils.isEmpty(stamp.text)) {
            float y = stamp.textPaddingY - textPaint.ascent();
            for (String line : stamp.text.split("\n")) {
                canvas.drawText(line, stamp.textPaddingX, y, textPaint);
                y += textPaint.getFontSpacing();
            }
        }
        if (focused && !locked) {
            canvas.drawRect(rect, borderPaint);
        }
        canvas.restore();
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return getContentRect().contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!contains(event.getX(), event.getY())) {
                    return false;
                }
                touchView = this;
                touchMode = DRAG;
                moved = false;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = ZOOM;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    moved = true;
                    listener.onMoveStart();
                }
                if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    PointF center = getCenterPoint();
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, center.x, center.y);
                    }
                    matrix.postRotate(angle - lastAngle, center.x, center.y);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (touchMode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                if (moved) {
                    listener.onMoveEnd();
                } else if (focused) {
                    if (stamp.hasText == 1) {
                        listener.onSelectionCleared();
                    } else {
                        listener.onEditViewClick(this);
                    }
                } else {
                    setFocus(this, (ViewGroup) getParent());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                if (moved) {
                    moved = false;
                    listener.onMoveEnd();
                }
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /* ---------------- the container's stamps ---------------- */

    /** Adds the stamp as a new focused view; false when its picture can't be loaded. */
    public static boolean addToContainer(ViewGroup container, Stamp stamp, StampEditViewStatusListener listener,
            int containerWidth, int containerHeight) {
        Bitmap bitmap = UploadImageUtil.loadStampThumbnail(stamp);
        if (bitmap == null) {
            return false;
        }
        StampEditView view = new StampEditView(container.getContext(), stamp, bitmap, listener, containerWidth, containerHeight);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocus(view, container);
        return true;
    }

    /** Focuses view (null: none); each stamp whose focus changes tells its listener. */
    public static void setFocus(StampEditView view, ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                StampEditView stampView = (StampEditView) child;
                boolean focus = stampView == view;
                if (stampView.focused != focus) {
                    stampView.focused = focus;
                    stampView.invalidate();
                    stampView.listener.onEditViewChanged(stampView, focus);
                }
            }
        }
    }

    public static void setLocked(boolean locked, ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                ((StampEditView) child).locked = locked;
                child.invalidate();
            }
        }
    }

    public static int getStampCount(ViewGroup container) {
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof StampEditView) {
                count++;
            }
        }
        return count;
    }

    public static StampEditView getFocusedView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView && ((StampEditView) child).focused) {
                return (StampEditView) child;
            }
        }
        return null;
    }

    /** The stamp of the container touched last, or null. */
    public static StampEditView getTouchView(ViewGroup container) {
        return touchView != null && touchView.getParent() == container ? touchView : null;
    }

    /** The focused text stamp, whose font the font panel changes. */
    public static StampEditView findInContainer(ViewGroup container) {
        StampEditView view = getFocusedView(container);
        return view != null && view.stamp.hasText == 1 ? view : null;
    }

    /** Writes each view's placement into its stamp (see the class comment). */
    public static void commitStamps(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                StampEditView view = (StampEditView) child;
                float[] values = new float[9];
                view.matrix.getValues(values);
                for (int j = 0; j < 9; j++) {
                    values[j] *= container.getWidth();
                }
                view.stamp.matrixValues = values;
                view.stamp.textMatrixValues = values.clone();
            }
        }
    }

    /** The matrix with its values divided by value [8], as a canvas takes it. */
    public static Matrix convertMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float w = values[Matrix.MPERSP_2];
        if (w != 0 && w != 1) {
            for (int i = 0; i < 9; i++) {
                values[i] /= w;
            }
        }
        Matrix result = new Matrix();
        result.setValues(values);
        return result;
    }

    /** A flipped stamp's picture is mirrored; its text is not. */
    public static Bitmap applyEdit(Bitmap bitmap, Stamp stamp) {
        if (!stamp.flipped) {
            return bitmap;
        }
        Matrix mirror = new Matrix();
        mirror.setScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, true);
    }
}
