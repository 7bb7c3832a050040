/*
 * Sets up the base zoom matrix so the drawable fills the view's width, and derives the zoom limits
 * from that same fit scale. resetMatrixForDrawable calls computeFitScale first, then centers the
 * image and applies the matrix.
 */
package com.meltavex.camera.android.photo;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
  * @brief PhotoView也有一个viewattacher来控制手势逻辑
  * PhotoViewAttacher包含手势/缩放等逻辑
  */
public class RenrenPhotoViewAttacher extends PhotoViewAttacher {
	//默认的图片最小缩放系数
	private static final float overMinScaleFactor = 2f;
	//默认的图片最大缩放系数
	private static final float overMaxScaleFactor = 3f;

	public RenrenPhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}

	//按宽度计算图片缩放系数，并据此设置最大/最小缩放
	private float computeFitScale(Drawable drawable) {
		ImageView imageView = getImageView();

		float scale = 1.0f;

		if (imageView == null || drawable == null) {
			return scale;
		}

		scale = (float)imageView.getWidth() / drawable.getIntrinsicWidth();

		setMaxScale(4.0f * scale);
		if (scale >= 1.0f) {
			setMinScale(1.0f/scale);
		} else {
			setMinScale(1.0f);
		}

		return scale;
	}

	//按宽度缩放图片，水平居中，高度不足时垂直居中
	@Override
	protected final void resetMatrixForDrawable(Drawable drawable) {
		ImageView imageView = getImageView();
		if (imageView == null || drawable == null) {
			return;
		}
		float scale = computeFitScale(drawable);
		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();

		float deltaX = 0.0f, deltaY = 0.0f;

		getBaseMatrix().reset();
		getBaseMatrix().postScale(scale, scale);

		RectF drawableRect = new RectF(0, 0, drawableWidth, drawableHeight);
		// Example: view 1080x1920 and drawable 540x600 give scale 2 and a scaled height of 1200,
		// so deltaY = (1920-1200)/2 = 360. A taller image keeps deltaY at 0, which leaves it
		// top-aligned.
		if (drawableHeight * scale <= viewHeight) {
			deltaY = (viewHeight - drawableHeight * scale)/2;
		} else if (drawableRect.top <= 0) {
			deltaY = -drawableRect.top;
		}
		deltaX = (viewWidth - drawableWidth * scale)/2;

		getBaseMatrix().postTranslate(deltaX, deltaY);
		applyMatrix();
	}
}
