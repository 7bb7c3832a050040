/*
 * Contract for a zoomable photo view. It reports the current scale, its minimum, medium and
 * maximum levels, and the displayed rectangle. Callers can set scale levels, the scale type and
 * zoom or touch switches. It also registers PhotoViewAttacher callbacks for taps, double taps,
 * long clicks, flings, scaling, touch moves and matrix changes.
 */
package com.meltavex.camera.android.photo;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView
{
    public abstract float getMinimumScale();

    public abstract float getMaximumScale();

    public abstract float getMediumScale();

    public abstract float getScale();

    public abstract ImageView.ScaleType getScaleType();

    /**
     * Controls whether a parent view may intercept touch events when the photo reaches an edge.
     */
    public abstract void setAllowParentInterceptOnEdge(boolean allow);

    public abstract void setMaxScale(float maxScale);

    public abstract void setMidScale(float midScale);

    public abstract void setMinScale(float minScale);

    public abstract void setOnLongClickListener(View.OnLongClickListener listener);

    public abstract void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    public abstract void setOnPhotoFlingListener(PhotoViewAttacher.OnPhotoFlingListener listener);

    public abstract void setOnPhotoScaleListener(PhotoViewAttacher.OnPhotoScaleListener listener);

    public abstract void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    public abstract void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener);

    public abstract void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

    public abstract void setScaleType(ImageView.ScaleType scaleType);

    public abstract void setZoomable(boolean zoomable);

    /**
     * focalX and focalY give the point the zoom is centred on.
     */
    public abstract void zoomTo(float scale, float focalX, float focalY);

    public abstract void setTouchable(boolean touchable);

    public abstract void setOnDoubleTapListener(PhotoViewAttacher.OnDoubleTapListener listener);

    public abstract void setEnabledForTouch(boolean enabled);

    public abstract void setCanMoveFreedom(boolean canMoveFreedom);

    public abstract boolean isZoomable();

    /**
     * Bounds of the image as currently displayed, after scaling.
     */
    public abstract RectF getDisplayRect();

}
