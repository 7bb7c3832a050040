/*
 * Zoomable image view that hands zoom, scale, touch and listener handling to a PhotoViewAttacher
 * created in the constructor. The constructor sets the ImageView scale type to MATRIX, and the
 * override never changes it; the scale type callers ask for goes to the attacher instead. Each
 * image setter lets ImageView change the content, then calls the attacher's update. Every delegate
 * checks for a null attacher and falls back to a fixed value, because the superclass constructor
 * can call overridden methods before the attacher is assigned. Two helpers compute how far a
 * horizontal move would pull the image inside the view's edges.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class RenrenPhotoBaseView extends AutoAttachRecyclingImageView implements IPhotoView {
  /**
   * Assigned only after the superclass constructor returns. Overridden methods called during that
   * constructor see null, which is why every delegate checks for it.
   */
  private final PhotoViewAttacher attacher;
  
  /**
   * Holds a scale type set while attacher is still null. The constructor hands it to the attacher
   * and clears it.
   */
  private ImageView.ScaleType scaleType;
  
  public RenrenPhotoBaseView(Context context) {
    this(context, null);
  }
  
  public RenrenPhotoBaseView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public RenrenPhotoBaseView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Calls ImageView's own setScaleType, bypassing the override, so the view draws through its
    // image matrix. The requested scale type is given to the attacher below.
    super.setScaleType(ImageView.ScaleType.MATRIX);
    this.attacher = createAttacher();
    // The field has no initializer, so a value set through setScaleType during the superclass
    // constructor survives until this point. If none was set, CENTER_INSIDE is the default.
    if (this.scaleType != null) {
      setScaleType(this.scaleType);
      this.scaleType = null;
    } else {
      setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    } 
  }
  
  private void updateBaseMatrix() {
    if (this.attacher != null)
      this.attacher.updateBaseMatrix(); 
  }
  
  private boolean handleTouch(MotionEvent event) {
    if (this.attacher != null)
      return this.attacher.onTouch(this, event); 
    return false;
  }
  
  @Override
  public final float getMinimumScale() {
    if (this.attacher != null)
      return this.attacher.getMinimumScale(); 
    // Without an attacher, this method, getMaximumScale, getMediumScale and getScale all report 1.
    return 1.0F;
  }
  
  @Override
  public final float getMaximumScale() {
    if (this.attacher != null)
      return this.attacher.getMaximumScale(); 
    return 1.0F;
  }
  
  @Override
  public final boolean isZoomable() {
    if (this.attacher != null)
      return this.attacher.isZoomable(); 
    return false;
  }
  
  @Override
  public final RectF getDisplayRect() {
    if (this.attacher != null)
      return this.attacher.getDisplayRect(); 
    // A null rect makes both edge helpers return -1.
    return null;
  }
  
  /**
   * For a move of dx to the left (dx <= 0): how far the image's right edge would then lie inside
   * the view's right edge, 0 while the image still covers it, -1 when the image is no wider than
   * the view.
   */
  public final float getLeftEdgeExceed(float dx) {
    RectF rect = getDisplayRect();
    if (rect == null || rect.width() <= getWidth())
      return -1f;
    // Example: view width 1000, rect from -200 to 1100 (width 1300), dx -150 gives 1000 - 950 =
    // 50.
    float exceed = getWidth() - (rect.right + dx);
    return exceed > 0 ? exceed : 0f;
  }

  /**
   * For a move of dx to the right (dx > 0): how far the image's left edge would then lie inside
   * the view's left edge, 0 while the image still covers it, -1 when the image is no wider than
   * the view.
   */
  public final float getRightEdgeExceed(float dx) {
    RectF rect = getDisplayRect();
    if (rect == null || rect.width() <= getWidth())
      return -1f;
    // Example: rect left -200, dx 250 gives 50; with dx 150 the result is -50, which is returned
    // as 0.
    float exceed = rect.left + dx;
    return exceed > 0 ? exceed : 0f;
  }

  @Override
  public final float getMediumScale() {
    if (this.attacher != null)
      return this.attacher.getMediumScale(); 
    return 1.0F;
  }
  
  /**
   * Factory hook called from the constructor, so an override runs before the subclass's own field
   * initializers and constructor body.
   */
  protected PhotoViewAttacher createAttacher() {
    return new PhotoViewAttacher(this);
  }
  
  public final float scaleToFit(float scale) {
    if (this.attacher != null)
      return this.attacher.scaleToFit(scale); 
    // -1 means there is no attacher; otherwise the attacher's result is returned unchanged.
    return -1.0F;
  }
  
  public final float scaleToFill(float scale) {
    if (this.attacher != null)
      return this.attacher.scaleToFill(scale); 
    return -1.0F;
  }
  
  @Override
  public final float getScale() {
    if (this.attacher != null)
      return this.attacher.getScale(); 
    return 1.0F;
  }
  
  @Override
  public ImageView.ScaleType getScaleType() {
    if (this.attacher != null)
      return this.attacher.getScaleType(); 
    // Before the attacher exists, reports the pending value kept in scaleType.
    return this.scaleType;
  }
  
  @Override
  public final void zoomTo(float scale, float focalX, float focalY) {
    if (this.attacher != null)
      this.attacher.zoomTo(scale, focalX, focalY); 
  }
  
  @Override
  protected void onDetachedFromWindow() {
    if (this.attacher != null)
      this.attacher.cleanup(); 
    super.onDetachedFromWindow();
  }
  
  @Override
  public void setAllowParentInterceptOnEdge(boolean allow) {
    if (this.attacher != null)
      this.attacher.setAllowParentInterceptOnEdge(allow); 
  }
  
  @Override
  public void setCanMoveFreedom(boolean canMoveFreedom) {
    if (this.attacher != null)
      this.attacher.setCanMoveFreedom(canMoveFreedom); 
  }
  
  @Override
  public void setEnabledForTouch(boolean enabled) {
    if (this.attacher != null)
      this.attacher.setEnabledForTouch(enabled); 
  }
  
  @Override
  public void setImageBitmap(Bitmap bitmap) {
    // ImageView swaps the content first, so the attacher's update sees the new image. The update
    // is skipped while the attacher is null, as when the superclass constructor sets an initial
    // image.
    super.setImageBitmap(bitmap);
    if (this.attacher != null)
      this.attacher.update(); 
  }
  
  public void setImageBitmap(Bitmap bitmap, boolean wrapInDrawable) {
    // Wrapping goes through ImageView's setImageDrawable directly, bypassing this class's
    // override. Only the base matrix is recomputed, not a full update; without wrapping, the call
    // goes through setImageBitmap above.
    if (wrapInDrawable) {
      super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
      if (this.attacher != null)
        this.attacher.updateBaseMatrix(); 
    } else {
      setImageBitmap(bitmap);
    } 
  }
  
  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    if (this.attacher != null)
      this.attacher.update(); 
  }
  
  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    if (this.attacher != null)
      this.attacher.update(); 
  }
  
  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    if (this.attacher != null)
      this.attacher.update(); 
  }
  
  @Override
  public void setMaxScale(float maxScale) {
    if (this.attacher != null)
      this.attacher.setMaxScale(maxScale); 
  }
  
  @Override
  public void setMidScale(float midScale) {
    if (this.attacher != null)
      this.attacher.setMidScale(midScale); 
  }
  
  @Override
  public void setMinScale(float minScale) {
    if (this.attacher != null)
      this.attacher.setMinScale(minScale); 
  }
  
  @Override
  public void setOnDoubleTapListener(PhotoViewAttacher.OnDoubleTapListener listener) {
    if (this.attacher != null)
      this.attacher.setOnDoubleTapListener(listener); 
  }
  
  @Override
  public void setOnLongClickListener(View.OnLongClickListener listener) {
    // This override does not call super, so long clicks are registered with the attacher instead
    // of View's own listener.
    if (this.attacher != null)
      this.attacher.setOnLongClickListener(listener); 
  }
  
  @Override
  public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
    if (this.attacher != null)
      this.attacher.setOnMatrixChangeListener(listener); 
  }
  
  @Override
  public void setOnPhotoFlingListener(PhotoViewAttacher.OnPhotoFlingListener listener) {
    if (this.attacher != null)
      this.attacher.setOnPhotoFlingListener(listener); 
  }
  
  @Override
  public void setOnPhotoScaleListener(PhotoViewAttacher.OnPhotoScaleListener listener) {
    if (this.attacher != null)
      this.attacher.setOnPhotoScaleListener(listener); 
  }
  
  @Override
  public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
    if (this.attacher != null)
      this.attacher.setOnPhotoTapListener(listener); 
  }
  
  @Override
  public void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener) {
    if (this.attacher != null)
      this.attacher.setOnPhotoTouchMoveListener(listener); 
  }
  
  @Override
  public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
    if (this.attacher != null)
      this.attacher.setOnViewTapListener(listener); 
  }
  
  @Override
  public void setScaleType(ImageView.ScaleType scaleType) {
    // The field is written only while there is no attacher; afterwards getScaleType reads the
    // value from the attacher.
    if (this.attacher != null) {
      this.attacher.setScaleType(scaleType);
    } else {
      this.scaleType = scaleType;
    } 
  }
  
  @Override
  public void setTouchable(boolean touchable) {
    if (this.attacher != null)
      this.attacher.setTouchable(touchable); 
  }
  
  @Override
  public void setZoomable(boolean zoomable) {
    if (this.attacher != null)
      this.attacher.setZoomable(zoomable); 
  }
}
