/*
 * Draws its image scaled to cover the whole view from the top-left corner, clipped so that only
 * the top two corners are rounded by radius and the bottom corners stay square. onDraw renders the
 * current drawable into a bitmap at its intrinsic size and wraps it in a BitmapShader scaled by
 * getScale. It then fills a rounded rectangle, plus a square-cornered rectangle from radius down,
 * with that paint. radius comes from the first attribute of the TopRoundedImageView styleable, or
 * defaultRadius. If an Exception is thrown, normal ImageView drawing is used instead.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

/**
 * 在同时有圆角切边和置顶显示的需求时，通过该控件实现
 * 
 */
public class TopRoundedImageView extends AutoAttachRecyclingImageView {

	private Paint paint;
	private Matrix matrix;

	private BitmapShader shader;

	private int mWidth;
	private int mHeight;

	private int radius;

	private Drawable mDrawable;
	private Bitmap mBitmap;

	private final int defaultRadius = Methods.densityToPx(4);

	public TopRoundedImageView(Context context) {
		this(context, null);
	}

	public TopRoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopRoundedImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		matrix = new Matrix();
		// These are read at construction, before layout, and are not reassigned in this class;
		// roundBitmap sizes its output from them.
		mWidth = getWidth();
		mHeight = getHeight();

		radius = defaultRadius;

		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.TopRoundedImageView);
		if (t != null) {
			// When a TypedArray is returned it replaces defaultRadius. If the attribute is
			// unset, the radius stays at defaultRadius.
			radius = (int) t.getDimension(0, defaultRadius);
			t.recycle();
		}
	}

	/**
	 * Builds a mask from a rounded rect plus a square rect from radius down, then draws map with
	 * SRC_IN so only its pixels inside the mask remain. On an Exception the input map is returned
	 * unchanged.
	 */
	private Bitmap roundBitmap(Bitmap map) {

		try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Bitmap toReturn = null;
			try {
				toReturn = Bitmap.createBitmap(mWidth, mHeight,
						Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			Canvas canvas = new Canvas(toReturn);

			RectF drawCenterRect = new RectF(0, 0, mWidth, mHeight);
			canvas.drawRoundRect(drawCenterRect, radius, radius, paint);

			RectF bottomRect = new RectF(0, radius, mWidth, mHeight);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvas.drawRect(bottomRect, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(map, 0, 0, paint);
			map = toReturn;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;

	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * 获得当前的缩放比例
	 */
	private float getScale(Drawable d) {
		if (d == null) {
			return 1.0f;
		}
		// Taking the larger ratio makes the image cover both dimensions: a 100x100 drawable in a
		// 200x100 view gives max(2.0, 1.0) = 2.0, so it becomes 200x200 and the lower 100 px fall
		// outside the view.
		int dWidth = d.getIntrinsicWidth();
		int dHeight = d.getIntrinsicHeight();
		float scale = 1.0f;
		// 拉伸当前的drawable
		scale = Math.max((float) (getWidth() * 1.0 / dWidth), (float) (getHeight() * 1.0 / dHeight));
		return scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		try {
			mDrawable = this.getDrawable();

			Bitmap bitmap = null;
			// With no drawable set, d is null and the resulting NullPointerException goes to the
			// catch, which falls back to super.onDraw.
			Drawable d = getDrawable();
			int width = d.getIntrinsicWidth();
			int height = d.getIntrinsicHeight();
			bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas1 = new Canvas(bitmap);
			d.setBounds(0, 0, width, height);
			d.draw(canvas1);

			mBitmap = bitmap;

			shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			float scale = getScale(mDrawable);
			// Scaling about the origin keeps the image's top-left at the view's top-left, so any
			// overflow is cut from the right or bottom.
			matrix.setScale(scale, scale);
			shader.setLocalMatrix(matrix);
			paint.setAntiAlias(true);// 开启抗锯齿
			paint.setShader(shader);

			// 绘图
			RectF drawRectF = new RectF(0, 0, this.getWidth(), this.getHeight());
			RectF bottomRect = new RectF(0, radius, getWidth(), getHeight());

			canvas.drawRoundRect(drawRectF, radius, radius, paint);
			// The rectangle from y = radius repaints the lower corners of the rounded rect square.
			// For example, radius 8 in a 100x60 view fills y 8 to 60 across the full width.
			canvas.drawRect(bottomRect, paint);

			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.onDraw(canvas);
		}
	}
}
