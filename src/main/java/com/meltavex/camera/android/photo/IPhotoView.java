package com.meltavex.camera.android.photo;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * Contract for a zoomable image view. Its listener types are nested in PhotoViewAttacher.
 */
public interface IPhotoView
{
    public abstract float getMinimumScale();

    public abstract float getMaximumScale();

    public abstract float getMediumScale();

    public abstract float getScale();

    public abstract ImageView.ScaleType getScaleType();

    /**
     * Takes a plain flag; its effect depends entirely on the implementation.
     */
    public abstract void setAllowParentInterceptOnEdge(boolean paramBoolean);

    /**
     * Setters use the Max, Mid and Min names, while the getters use Maximum, Medium and Minimum
     * for the same levels.
     */
    public abstract void setMaxScale(float paramFloat);

    public abstract void setMidScale(float paramFloat);

    public abstract void setMinScale(float paramFloat);

    public abstract void setOnLongClickListener(View.OnLongClickListener paramOnLongClickListener);

    public abstract void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener paramOnMatrixChangedListener);

    public abstract void setOnPhotoFlingListener(PhotoViewAttacher.OnPhotoFlingListener paramOnPhotoFlingListener);

    public abstract void setOnPhotoScaleListener(PhotoViewAttacher.OnPhotoScaleListener paramOnPhotoScaleListener);

    public abstract void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener paramOnPhotoTapListener);

    public abstract void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener paramOnPhotoTouchMoveListener);

    public abstract void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener paramOnViewTapListener);

    public abstract void setScaleType(ImageView.ScaleType paramScaleType);

    public abstract void setZoomable(boolean paramBoolean);

    public abstract void zoomTo(float paramFloat1, float paramFloat2, float paramFloat3);

    public abstract void setTouchable(boolean paramBoolean);

    public abstract void setOnDoubleTapListener(PhotoViewAttacher.OnDoubleTapListener paramOnDoubleTapListener);

    public abstract void setEnabledForTouch(boolean paramBoolean);

    public abstract void setCanMoveFreedom(boolean paramBoolean);

    public abstract boolean isZoomable();

    public abstract RectF getDisplayRect();

}
