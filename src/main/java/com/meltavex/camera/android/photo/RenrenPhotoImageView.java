/*
 * Image view that shows a bitmap through its own matrix and keeps the scaled image centred or
 * inside a fixed screen area. When a drawable is set, a base scale is derived from its size and
 * the static screen size, and the image is zoomed to it; maxScale is four times that. Zoom and pan
 * go into displayMatrix, which getDisplayMatrix places after supportMatrix, and after each change
 * keepImageInBounds centres or clamps the mapped image rectangle. Handler runnables animate zoom
 * or vertical drags frame by frame, and Back while zoomed in returns to the base scale instead of
 * passing the key on.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

/**
 * A view that displays image and provides basic affine transformation
 * features
 */
public class RenrenPhotoImageView extends AutoAttachRecyclingImageView {

	@SuppressWarnings("unused")
	private static final String TAG = "ImageViewTouchBase";
	private static float zoomThreshold = 1.25f;
	/**
	 * Screen bounds are static, so every instance shares them; setWHParams replaces the portrait
	 * defaults.
	 */
	private static float screenWidth = Variables.screenWidthForPortrait;
	static float screenHeight = Variables.screenHeightForPortrait;
	private int offsetX;
	private int offsetY;
	/**
	 * Upper zoom bound used by applyZoom and setZoom, set to four times baseScale.
	 */
	private float maxScale;
	private float translateOffset;
	/**
	 * Fit scale for the current image, chosen in setImageDrawable and used as the zoom level Back
	 * returns to.
	 */
	private float baseScale;
	private Matrix supportMatrix;
	/**
	 * The transform of each operation putted together
	 */
	private Matrix displayMatrix;
	/**
	 * Reused for each getDisplayMatrix call, so a caller holding the result sees it change on the
	 * next call.
	 */
	private final Matrix combinedMatrix = new Matrix();
	/**
	 * Shared buffer for Matrix.getValues; index 0 holds the x scale, which is read as the zoom
	 * level.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * image data
	 */
	int imageWidth = 0;
	int imageHeight = 0;

	/***
	 * Values for standard layout
	 */
	private float maxRatio = 3;
	/**
	 * When the fit scale of a small image exceeds scaleLimit, maxFitScale is used instead, so tiny
	 * images are enlarged at most to 2x.
	 */
	private float scaleLimit = 3;
	private float maxFitScale = 2;

	protected Handler mHandler = new Handler();
	/**
	 * 用于拖动动画执行过程中辅助调用，dy是动态的
	 */
	float lastTranslate = 0;

	public RenrenPhotoImageView(Context context) {
		super(context);
		supportMatrix = new Matrix();
		displayMatrix = new Matrix();
		init();
	}

	public RenrenPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		supportMatrix = new Matrix();
		displayMatrix = new Matrix();
		init();
	}

	public RenrenPhotoImageView(Context context, int width, int height) {
		super(context);
		supportMatrix = new Matrix();
		displayMatrix = new Matrix();
		imageHeight = height;
		imageWidth = width;
		init();
	}

	private void translateBy(float dx, float dy) {
		displayMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	private float getScaleFromMatrix(Matrix matrix, int which) {
		matrix.getValues(matrixValues);
		return matrixValues[0];
	}

	/**
	 * Each frame applies only the part of dy not applied yet, tracked in lastTranslate; with dy
	 * 300 and time 300 ms, frames at 100 and 150 ms apply 100 and 50 px. The loop stops once the
	 * time has passed, the listener stops translating or an edge reaches the screen, and then
	 * calls startTranslate(false).
	 */
	private void startTranslateAnimation(final float dx, final float dy,
			final float time, final TranslateStateListener listener) {
		lastTranslate = 0;
		final long currentTimeMillis = System.currentTimeMillis();
		mHandler.post(new Runnable() {
			private float duration = time;
			private long startTime = currentTimeMillis;
			private float scaleSpeed = dy / time;
			private RenrenPhotoImageView view = RenrenPhotoImageView.this;
			private float targetX = dx;
			private TranslateStateListener stateListener = listener;

			/**
			 * 执行回归动画
			 */
			public void run() {
				long now = System.currentTimeMillis();
				float p = Math.min(duration, now - startTime);
				float temp = scaleSpeed * p - view.lastTranslate;
				new StringBuilder("temp_dy =").append(temp);
				view.translateImage(targetX, temp);
				view.lastTranslate = scaleSpeed * p;
				if (p < duration && stateListener.isTranslated()
						&& !view.isMatrixInside())
					view.mHandler.post(this);
				else
					stateListener.startTranslate(false);
			}
		});
	}

	/**
	 * For screen 1080x1920, a 540x960 image gives scaleW and scaleH of 2, so base 2; a 200x300
	 * image fits at 5.4, above scaleLimit, so base 2; a 300x3000 image is too long and its scaleW
	 * 3.6 is not below scaleLimit, so base stays 1.
	 */
	private void computeBaseScale() {

		float minRatio = 1.0f / maxRatio;

		float ratio = (float) imageWidth / imageHeight;
		float scaleW = (float) screenWidth / imageWidth;
		float scaleH = (float) screenHeight / imageHeight;

		baseScale = 1f;
		if (ratio > minRatio && ratio < maxRatio) {
			if (scaleW > 1.0f && scaleH > 1.0f) {
				float d = Math.min(scaleW, scaleH);
				if (d > scaleLimit) {
					baseScale = maxFitScale;
				} else {
					baseScale = d;
				}
			} else {
				baseScale = Math.min(scaleW, scaleH);
			}
		} else {
			if (scaleW < 1.0f) {
				baseScale = scaleW;
			} else {
				if (scaleH > 1.0f) {
					float d = Math.min(scaleW, scaleH);
					if (d > scaleLimit) {
						baseScale = maxFitScale;
					} else {
						baseScale = d;
					}
				} else {
					if (scaleW < scaleLimit) {
						baseScale = scaleW;
					}
				}
			}
		}
		maxScale = baseScale * 4;
		translateOffset = 0;
	}

	private float getBaseScale() {
		return baseScale;
	}

	/**
	 * supportMatrix is applied first and displayMatrix after it.
	 */
	final Matrix getDisplayMatrix() {
		combinedMatrix.set(supportMatrix);
		combinedMatrix.postConcat(displayMatrix);
		return combinedMatrix;

	}

	/**
	 * True when the mapped top is at or below the screen top or the bottom is at or above the
	 * screen bottom, and also when the image size is unknown.
	 */
	private boolean isMatrixInside() {
		Matrix m = getDisplayMatrix();
		if (imageWidth > 0 && imageHeight > 0) {
			RectF rect = new RectF(0, 0, imageWidth, imageHeight);
			m.mapRect(rect);
			return (rect.top >= 0 || rect.bottom <= screenHeight);
		}

		return true;
	}

	/**
	 * Used to center the image at the point, in the current scale.
	 * 
	 * @param scale
	 *            to zoom in or out
	 */
	private void zoomToCenter(float scale) {
		float x = getWidth() / 2F;
		float y = getHeight() / 2F;
		zoomAt(scale, x, y);
	}

	private float getScaleOf(Matrix matrix) {
		matrix.getValues(matrixValues);
		return matrixValues[0];
	}

	private int getImageHeight() {
		return imageHeight;
	}

	private int getImageWidth() {
		return imageWidth;
	}

	/**
	 * Reads displayMatrix only; supportMatrix is never changed in this class, so this is the
	 * displayed scale.
	 */
	private float getScale() {
		displayMatrix.getValues(matrixValues);
		return matrixValues[0];
	}

	private void zoomAt(float scale, float centerX, float centerY) {
		applyZoom(scale, centerX, centerY, true, true);

	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 以设置点为中心缩放，并保证不会溢出边界
	 * 
	 * @param targetScale
	 *            the scale target
	 * @param centerX
	 *            the center point x
	 * @param centerY
	 *            the center point y
	 * @param needTranslateX
	 *            not used, the x direction is always kept in bounds
	 * @param needTranslateY
	 *            whether an image taller than the screen is moved back to the top
	 */
	protected final void applyZoom(float targetScale, float centerX,
			float centerY, boolean needTranslateX, boolean needTranslateY) {
		// The target is clamped to 0..maxScale, then turned into a ratio of the current scale, so
		// a target of 2 at scale 1.5 scales by 1.333 about the centre point.
		if (targetScale > maxScale)
			targetScale = maxScale;
		else if (targetScale < 0)
			targetScale = 0;
		float currentScale = getScale();
		float d = targetScale / currentScale;
		displayMatrix.postScale(d, d, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		keepImageInBounds(true, needTranslateY);
	}

	/**
	 * 以设置点为中心缩放，并保证不会溢出边界
	 * 
	 * @param targetScale
	 *            the scale target
	 * @param centerX
	 *            the center point x
	 * @param centerY
	 *            the center point y
	 */
	public final void setZoom(float targetScale, float centerX, float centerY) {
		// Same as applyZoom except a tall image is never moved back to the top; only top or bottom
		// gaps are closed.
		boolean needTranslateX = true;
		boolean needTranslateY = false;
		if (targetScale > maxScale)
			targetScale = maxScale;
		else if (targetScale < 0)
			targetScale = 0;
		float currentScale = getScale();
		float d = targetScale / currentScale;
		displayMatrix.postScale(d, d, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		keepImageInBounds(needTranslateX, needTranslateY);
	}

	/**
	 * Scale grows linearly with elapsed time; going from 1 to 2 over 200 ms gives 1.25 at 50 ms,
	 * and the last frame lands exactly on the target because elapsed time is capped at time.
	 */
	private void animateScale(final float targetZoom, final float centerX,
			final float centerY, final float time) {
		final float scaleSpeed = (targetZoom - getScale()) / time;
		final float startScale = getScale();
		final long startTime = System.currentTimeMillis();
		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float p = Math.min(time, now - startTime);
				float newScale = scaleSpeed * p + startScale;
				applyZoom(newScale, centerX, centerY, true, false);

				if (p < time)
					mHandler.post(this);
			}
		});
	}

	/**
	 * Same interpolation as animateScale, applied through setZoom.
	 */
	private void animateScaleFixed(final float targetZoom,
			final float centerX, final float centerY, final float time) {
		final float scaleSpeed = (targetZoom - getScale()) / time;
		final float startScale = getScale();
		final long startTime = System.currentTimeMillis();
		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float p = Math.min(time, now - startTime);
				float newScale = startScale + scaleSpeed * p;
				setZoom(newScale, centerX, centerY);
				if (p < time)
					mHandler.post(this);
			}
		});
	}

	/**
	 * Does nothing until the image size is known; it works on the image rectangle mapped to the
	 * screen.
	 */
	private void keepImageInBounds(boolean needTranslateX, boolean needTranlateY) {
		if (imageWidth > 0 && imageHeight > 0) {
			float dx = 0;
			float dy = 0;
			Matrix m = getDisplayMatrix();
			RectF rect = new RectF(0, 0, imageWidth, imageHeight);
			m.mapRect(rect);
			float height = rect.height();
			float width = rect.width();
			if (needTranlateY) {

				// A shorter image is centred: with screen height 1920, a mapped height of 1000 and
				// top 100 give dy = 460 - 100 = 360.
				if (height <= screenHeight) {
					dy = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					dy = -rect.top;
				} else if (rect.top < 0) {
					dy = -rect.top;
				} else if (rect.bottom < screenHeight) {
					dy = screenHeight - rect.bottom;
				}
			} else {
				// Without it, a taller image only moves to close a gap at the top or bottom.
				if (height <= screenHeight) {
					dy = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					dy = -rect.top;
				} else if (rect.bottom < screenHeight) {
					dy = screenHeight - rect.bottom;
				}
			}

			if (needTranslateX) {
				// Horizontally a narrower image is always centred and a wider one only has side
				// gaps closed.
				if (width <= screenWidth) {
					dx = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					dx = -rect.left;
				} else if (rect.right < screenWidth) {
					dx = screenWidth - rect.right;
				}

			}

			displayMatrix.postTranslate(dx, dy);
			setImageMatrix(getDisplayMatrix());
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * Affects every instance's later base scale and bounds; images already shown are not rescaled.
	 */
	public static void setWHParams(float screenWidth,  float screenHeight) {
		RenrenPhotoImageView.screenWidth = screenWidth;
		RenrenPhotoImageView.screenHeight = screenHeight;
	}

	// translate with dx,dy
	public final void translateImage(float dx, float dy) {
		displayMatrix.postTranslate(dx, dy);
		keepImageInBounds(true, false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A first Back press is tracked and consumed so onKeyUp can decide whether it resets the
		// zoom.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();

		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A tracked, uncancelled Back while zoomed past baseScale zooms back to baseScale at the
		// view centre and is consumed; otherwise it goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled())
			if (getScale() > baseScale) {

				zoomAt(baseScale, getWidth() / 2F, getHeight() / 2F);
			} else
				flag = super.onKeyUp(keyCode, event);
		else
			flag = super.onKeyUp(keyCode, event);
		return flag;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {		
		super.setImageDrawable(drawable);
		// A null drawable leaves the previous size, base scale and matrix as they were.
		if (drawable != null) {		
			imageWidth = 0;
			imageHeight = 0;
			if (drawable != null) {
				imageWidth = drawable.getIntrinsicWidth();
				imageHeight = drawable.getIntrinsicHeight();
			}
			// Drawables without an intrinsic size report -1 and skip the base-scale step.
			if (imageWidth > 0 && imageHeight > 0) {
				float minRatio = 1.0f / maxRatio;
				
				float ratio = (float) imageWidth / imageHeight;
				float scaleW = (float) screenWidth / imageWidth;
				float scaleH = (float) screenHeight / imageHeight;
				
				baseScale = 1f;
				if (ratio > minRatio && ratio < maxRatio) {
					if (scaleW > 1.0f && scaleH > 1.0f) {
						float d = Math.min(scaleW, scaleH);
						if (d > scaleLimit) {
							baseScale = maxFitScale;
						} else {
							baseScale = d;
						}
					} else {
						baseScale = Math.min(scaleW, scaleH);
					}
				} else {
					if (scaleW < 1.0f) {
						baseScale = scaleW;
					} else {
						if (scaleH > 1.0f) {
							float d = Math.min(scaleW, scaleH);
							if (d > scaleLimit) {
								baseScale = maxFitScale;
							} else {
								baseScale = d;
							}
						} else {
							if (scaleW < scaleLimit) {
								baseScale = scaleW;
							}
						}
					}
				}
				maxScale = baseScale * 4;
				translateOffset = 0;
				
				
				// The new image is zoomed to its base scale around the screen centre, which also
				// centres or clamps it.
				zoomAt(baseScale, screenWidth / 2, screenHeight
					/ 2);
			}
		}

	}

	/**
	 * Setting the size here does not recompute baseScale or maxScale.
	 */
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	@Override
	public void setImageResource(int resId) {
		// Goes through setImageDrawable so the base scale and zoom are applied to resources as
		// well.
		setImageDrawable(getResources().getDrawable(resId));
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
}
