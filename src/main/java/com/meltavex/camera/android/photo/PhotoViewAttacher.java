package com.meltavex.camera.android.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 手势/缩放逻辑：拖动、双指缩放、双击缩放、惯性滑动，结果写入ImageView的矩阵
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public interface OnDoubleTapListener {
		void onDoubleTap(boolean zoomed);
	}

	public interface OnPhotoFlingListener {
		void onPhotoFling(View view, float velocityX, float velocityY);
	}

	public interface OnPhotoScaleListener {
		void onPhotoScale(float scale);
	}

	public interface OnPhotoTouchMoveListener {
		void onPhotoTouchMove(View view, float dx, float dy, boolean viewTopReached, boolean viewBottomReached);
	}

	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	private float minScale = 1.0f;
	private float midScale = 1.75f;
	private float maxScale = 3.0f;

	private boolean allowParentInterceptOnEdge = true;
	private boolean canMoveFreedom = false;
	private boolean enabledForTouch = true;
	private boolean touchable = true;
	private boolean zoomEnabled = true;

	private WeakReference<ImageView> imageViewRef;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private OnMatrixChangedListener matrixChangeListener;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	private OnDoubleTapListener doubleTapListener;
	private OnPhotoFlingListener photoFlingListener;
	private OnPhotoScaleListener photoScaleListener;
	private OnPhotoTouchMoveListener touchMoveListener;
	private View.OnLongClickListener longClickListener;

	private float lastTouchX, lastTouchY;
	private int scrollEdge = EDGE_BOTH;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

	public PhotoViewAttacher(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		if (!(imageView instanceof IPhotoView)) {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				if (Float.isNaN(factor) || Float.isInfinite(factor)) {
					return false;
				}
				float scale = getScale();
				if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					checkAndDisplayMatrix();
					if (photoScaleListener != null) {
						photoScaleListener.onPhotoScale(getScale());
					}
				}
				return true;
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (longClickListener != null) {
					longClickListener.onLongClick(getImageView());
				}
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				ImageView view = getImageView();
				RectF rect = getDisplayRect();
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
					return true;
				}
				if (viewTapListener != null) {
					viewTapListener.onViewTap(view, e.getX(), e.getY());
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				boolean zoomed = scale < midScale;
				if (scale < midScale) {
					zoomTo(midScale, e.getX(), e.getY());
				} else if (scale < maxScale) {
					zoomTo(maxScale, e.getX(), e.getY());
				} else {
					zoomTo(minScale, e.getX(), e.getY());
					zoomed = false;
				}
				if (doubleTapListener != null) {
					doubleTapListener.onDoubleTap(zoomed);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (photoFlingListener != null) {
					photoFlingListener.onPhotoFling(getImageView(), velocityX, velocityY);
				}
				return false;
			}
		});
	}

	public final ImageView getImageView() {
		ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
		if (imageView == null) {
			cleanup();
		}
		return imageView;
	}

	public final void cleanup() {
		if (imageViewRef == null) {
			return;
		}
		ImageView imageView = imageViewRef.get();
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(this);
		}
		imageViewRef = null;
		matrixChangeListener = null;
		photoTapListener = null;
		viewTapListener = null;
	}

	protected final Matrix getBaseMatrix() {
		return baseMatrix;
	}

	public final RectF getDisplayRect() {
		checkMatrixBounds();
		return getDisplayRect(getDrawMatrix());
	}

	private RectF getDisplayRect(Matrix matrix) {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return null;
		}
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	public final float getMinimumScale() {
		return minScale;
	}

	public final float getMediumScale() {
		return midScale;
	}

	public final float getMaximumScale() {
		return maxScale;
	}

	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public final ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	public final boolean isZoomable() {
		return zoomEnabled;
	}

	public final void setAllowParentInterceptOnEdge(boolean allow) {
		allowParentInterceptOnEdge = allow;
	}

	public final void setCanMoveFreedom(boolean canMoveFreedom) {
		this.canMoveFreedom = canMoveFreedom;
	}

	public final void setEnabledForTouch(boolean enabled) {
		enabledForTouch = enabled;
	}

	public final void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public final void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public final void setMidScale(float midScale) {
		this.midScale = midScale;
	}

	public final void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	public final void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixChangeListener = listener;
	}

	public final void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public final void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	public final void setOnDoubleTapListener(OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	public final void setOnPhotoFlingListener(OnPhotoFlingListener listener) {
		photoFlingListener = listener;
	}

	public final void setOnPhotoScaleListener(OnPhotoScaleListener listener) {
		photoScaleListener = listener;
	}

	public final void setOnPhotoTouchMoveListener(OnPhotoTouchMoveListener listener) {
		touchMoveListener = listener;
	}

	public final void setScaleType(ImageView.ScaleType scaleType) {
		if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
			this.scaleType = scaleType;
			update();
		}
	}

	public final void setZoomable(boolean zoomable) {
		zoomEnabled = zoomable;
		update();
	}

	/** 以宽度适配时的缩放系数，缩放到该系数的scale倍；无图片时返回-1 */
	public final float scaleToFit(float scale) {
		return scaleToSide(scale, true);
	}

	/** 以高度适配时的缩放系数，缩放到该系数的scale倍；无图片时返回-1 */
	public final float scaleToFill(float scale) {
		return scaleToSide(scale, false);
	}

	private float scaleToSide(float scale, boolean byWidth) {
		ImageView imageView = getImageView();
		RectF rect = getDisplayRect();
		if (imageView == null || rect == null || rect.width() == 0 || rect.height() == 0) {
			return -1.0f;
		}
		float factor = (byWidth ? imageView.getWidth() / rect.width() : imageView.getHeight() / rect.height()) * scale;
		float target = getScale() * factor;
		zoomTo(target, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
		return target;
	}

	public final void zoomTo(float scale, float focalX, float focalY) {
		if (getImageView() == null) {
			return;
		}
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, focalX, focalY);
		checkAndDisplayMatrix();
	}

	public final void update() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		if (zoomEnabled) {
			if (!(imageView instanceof IPhotoView)) {
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
			}
			updateBaseMatrix();
		} else {
			resetMatrix();
		}
	}

	public final void updateBaseMatrix() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		resetMatrixForDrawable(imageView.getDrawable());
	}

	/** 按scaleType计算基础矩阵 */
	protected void resetMatrixForDrawable(Drawable d) {
		ImageView imageView = getImageView();
		if (imageView == null || d == null) {
			return;
		}
		float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		baseMatrix.reset();
		float widthScale = viewWidth / drawableWidth;
		float heightScale = viewHeight / drawableHeight;
		if (scaleType == ImageView.ScaleType.CENTER) {
			baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
		} else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			float scale = Math.max(widthScale, heightScale);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
		} else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
		} else {
			RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
			if (scaleType == ImageView.ScaleType.FIT_START) {
				fit = Matrix.ScaleToFit.START;
			} else if (scaleType == ImageView.ScaleType.FIT_END) {
				fit = Matrix.ScaleToFit.END;
			} else if (scaleType == ImageView.ScaleType.FIT_XY) {
				fit = Matrix.ScaleToFit.FILL;
			}
			baseMatrix.setRectToRect(src, dst, fit);
		}
		resetMatrix();
	}

	private void resetMatrix() {
		suppMatrix.reset();
		applyMatrix();
	}

	/** 把当前矩阵设置到ImageView上并通知监听者 */
	protected final void applyMatrix() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		Matrix matrix = getDrawMatrix();
		imageView.setImageMatrix(matrix);
		if (matrixChangeListener != null) {
			RectF rect = getDisplayRect(matrix);
			if (rect != null) {
				matrixChangeListener.onMatrixChanged(rect);
			}
		}
	}

	private void checkAndDisplayMatrix() {
		checkMatrixBounds();
		applyMatrix();
	}

	private void checkMatrixBounds() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return;
		}
		float height = rect.height(), width = rect.width();
		float deltaX = 0, deltaY = 0;
		int viewHeight = imageView.getHeight();
		if (height <= viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		int viewWidth = imageView.getWidth();
		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
			scrollEdge = EDGE_BOTH;
		} else if (rect.left > 0) {
			scrollEdge = EDGE_LEFT;
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		if (canMoveFreedom) {
			return;
		}
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		if (!enabledForTouch || !touchable || !zoomEnabled || ((ImageView) v).getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
				lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
				float dx = ev.getX() - lastTouchX, dy = ev.getY() - lastTouchY;
				lastTouchX = ev.getX();
				lastTouchY = ev.getY();
				suppMatrix.postTranslate(dx, dy);
				checkAndDisplayMatrix();
				if (touchMoveListener != null) {
					RectF rect = getDisplayRect();
					boolean top = rect != null && rect.top >= 0;
					boolean bottom = rect != null && rect.bottom <= v.getHeight();
					touchMoveListener.onPhotoTouchMove(v, dx, dy, top, bottom);
				}
				if (allowParentInterceptOnEdge && parent != null
						&& (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f) || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int remainIndex = ev.getActionIndex() == 0 ? 1 : 0;
			lastTouchX = ev.getX(remainIndex);
			lastTouchY = ev.getY(remainIndex);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (getScale() < minScale) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					zoomTo(minScale, rect.centerX(), rect.centerY());
				}
			}
			break;
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			updateBaseMatrix();
		}
	}
}
