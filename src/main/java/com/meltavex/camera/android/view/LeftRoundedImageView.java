/*
 * Draws its drawable scaled to cover the view from the top-left corner, with only the two left
 * corners rounded, by copying the drawable into a bitmap and painting it through a BitmapShader.
 * If any step throws, the plain ImageView drawing is used instead.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

public class LeftRoundedImageView extends AutoAttachRecyclingImageView {

	private Drawable mDrawable;
	private int mWidth;
	private int mHeight;
	private Paint paint;
	private Bitmap mBitmap;
	private BitmapShader shader;
	private Matrix matrix;
	private int cornerRadius;
	/**
	 * Corner radius used when the layout gives none: 4dp, e.g. 8 px at density 2.
	 */
	private final int defaultCornerRadius = Methods.densityToPx(4);

	public LeftRoundedImageView(Context context) {
		this(context, null);
	}

	public LeftRoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeftRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		matrix = new Matrix();
		paint = new Paint();
		mWidth = getWidth();
		mHeight = getHeight();
		cornerRadius = defaultCornerRadius;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftRoundedImageView);
		if (a != null) {
			// Reads the first attribute of the LeftRoundedImageView styleable as a pixel
			// dimension.
			cornerRadius = (int) a.getDimension(0, defaultCornerRadius);
			a.recycle();
		}
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		// A null drawable throws here, and a drawable without an intrinsic size (-1) makes
		// createBitmap throw; onDraw catches both.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	private float getScaleFactor(Drawable drawable) {
		if (drawable == null)
			return 1.0f;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// 此处比较view和drawable的宽高比是为了保证有一边能“恰好吻合view（即没有多余部分）”
		return Math.max((float) (getWidth() * 1.0 / width),
				(float) (getHeight() * 1.0 / height));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			mDrawable = getDrawable();
			mBitmap = drawableToBitmap(getDrawable());
			shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			float scaleFactor = getScaleFactor(mDrawable);
			// Only a scale is set, with no translation, so any cropped overflow falls off the
			// right or bottom.
			matrix.setScale(scaleFactor, scaleFactor);
			shader.setLocalMatrix(matrix);
			paint.setAntiAlias(true);
			paint.setShader(shader);
			RectF rectF = new RectF(0, 0, getWidth(), getHeight());
			RectF rectF2 = new RectF(cornerRadius, 0, getWidth(), getHeight());
			// The rounded rectangle rounds all four corners; the plain rectangle then repaints
			// from x = cornerRadius onward, squaring the right corners while the left ones stay
			// rounded.
			canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
			canvas.drawRect(rectF2, paint);
			if (mBitmap != null && !mBitmap.isRecycled())
				mBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
			super.onDraw(canvas);
		}
	}
}
