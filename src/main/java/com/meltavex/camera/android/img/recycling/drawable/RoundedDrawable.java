package com.meltavex.camera.android.img.recycling.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap with rounded corners and an optional border of the given width and colour.
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final float cornerRadius;
	private final float borderWidth;
	private final Paint bitmapPaint;
	private final Paint borderPaint;
	private final RectF bounds = new RectF();
	private ImageView.ScaleType scaleType;

	public RoundedDrawable(Bitmap bitmap, float cornerRadius, float borderWidth, int borderColor) {
		this.bitmap = bitmap;
		this.cornerRadius = cornerRadius;
		this.borderWidth = borderWidth;
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** The drawable rendered at its own size into a new bitmap. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return result;
	}

	@Override
	protected void onBoundsChange(Rect rect) {
		super.onBoundsChange(rect);
		bounds.set(rect);
		updateShaderMatrix();
	}

	/** FIT_CENTER scales the bitmap into the bounds; any other type leaves it unscaled. */
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		updateShaderMatrix();
	}

	private void updateShaderMatrix() {
		Matrix matrix = new Matrix();
		if (scaleType == ImageView.ScaleType.FIT_CENTER) {
			matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.CENTER);
		}
		bitmapPaint.getShader().setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
		if (borderWidth > 0) {
			RectF border = new RectF(bounds);
			border.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
